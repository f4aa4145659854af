/*
 * Forwards a tap on a recommendation card to the fragment's MainPresenter, passing the adapter
 * item at the tapped position cast to OneKeyListenChannelWrapper.
 */
package com.ximalaya.ting.android.car.business.module.home.main;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ximalaya.ting.android.car.business.model.OneKeyListenChannelWrapper;
import com.ximalaya.ting.android.car.business.module.home.main.contract.MainPresenter;

class RecommendItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    final MainRecommondKidFragmentH fragment;

    RecommendItemClickListener(MainRecommondKidFragmentH mainRecommondKidFragmentH) {
        this.fragment = mainRecommondKidFragmentH;
    }

    /**
     * The presenter is fetched from the fragment on every tap rather than stored here.
     */
    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        ((MainPresenter) fragment.getPresenter()).onChannelClick((OneKeyListenChannelWrapper) baseQuickAdapter.getItem(i));
    }
}
