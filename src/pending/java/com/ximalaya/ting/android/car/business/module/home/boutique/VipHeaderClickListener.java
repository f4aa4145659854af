/*
 * Forwards any click on the VIP header to the fragment's presenter through onVipHeaderClick,
 * keeping no state beyond the fragment reference.
 */
package com.ximalaya.ting.android.car.business.module.home.boutique;

import android.view.View;

import com.ximalaya.ting.android.car.business.module.home.boutique.contract.BoutiqueVipPresenter;

class VipHeaderClickListener implements View.OnClickListener {
    final BoutiqueVipFragment fragment;

    VipHeaderClickListener(BoutiqueVipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ((BoutiqueVipPresenter) fragment.getPresenter()).onVipHeaderClick();
    }
}
