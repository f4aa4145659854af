/*
 * Sends taps on a row's tv_play button to the fragment's live, card or album playback method,
 * chosen by the row's router type; types other than 3, 1 and 2 do nothing.
 */
package com.ximalaya.ting.android.car.business.module.home.boutique;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ximalaya.ting.android.car.R;

class ItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final BoutiqueVipFragment fragment;

    ItemChildClickListener(BoutiqueVipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        if (view.getId() == R.id.tv_play) {
            // router types: 3 live, 1 audio, 2 album
            if (fragment.adapter.getRouterType(i).intValue() == 3) {
                fragment.playLiveFromUrl(fragment.adapter.getRouter(i));
            } else if (fragment.adapter.getRouterType(i).intValue() == 1) {
                fragment.togglePlayAt(i);
            } else if (fragment.adapter.getRouterType(i).intValue() == 2) {
                fragment.playAlbumFromUrl(fragment.adapter.getRouter(i));
            }
        }
    }
}
