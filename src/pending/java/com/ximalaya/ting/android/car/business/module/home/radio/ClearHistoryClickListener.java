/*
 * Handles the trash icon after the history chips: asks the presenter to clear stored history, then
 * removes the chips and hides the history group.
 */
package com.ximalaya.ting.android.car.business.module.home.radio;

import android.view.View;

import com.ximalaya.ting.android.car.business.module.home.radio.contract.SelectCityPresenter;

class ClearHistoryClickListener implements android.view.View.OnClickListener {

    ClearHistoryClickListener(SelectCityFragmentH fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ((SelectCityPresenter)fragment.getPresenter()).clearHistory();
        fragment.historyFlowLayout.removeAllViews();
        // Cleared so that emptying the search text or rotating does not show history again; 8 is
        // the value of View.GONE.
        fragment.hasHistory = false;
        fragment.historyGroup.setVisibility(8);
    }
    final SelectCityFragmentH fragment;
}
