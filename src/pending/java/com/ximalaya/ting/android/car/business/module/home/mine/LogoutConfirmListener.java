/*
 * Confirm-button listener for the logout dialog that forwards the tap to the fragment presenter's
 * logout.
 */
package com.ximalaya.ting.android.car.business.module.home.mine;

import android.view.View;

class LogoutConfirmListener implements View.OnClickListener {

    final LoginFragment fragment;

    LogoutConfirmListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getPresenter().logout();
    }

}
