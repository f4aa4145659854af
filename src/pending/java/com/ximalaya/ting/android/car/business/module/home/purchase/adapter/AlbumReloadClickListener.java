/*
 * Handles a tap on the reload button after a failed album-page request. It reruns
 * PurchaseAlbumAdapter.loadPage with the same row, tab index, views and adapter, which shows
 * loading again and makes a fresh request with new callbacks.
 */
package com.ximalaya.ting.android.car.business.module.home.purchase.adapter;

import android.view.View;

class AlbumReloadClickListener implements View.OnClickListener {
    final AlbumPageCallback callback;

    AlbumReloadClickListener(AlbumPageCallback albumPageCallback) {
        callback = albumPageCallback;
    }

    /**
     * 重新拉专辑内容列表
     */
    @Override
    public void onClick(View view) {
        AlbumPageCallback albumPageCallback = callback;
        albumPageCallback.owner.loadPage(albumPageCallback.contentRecycler, albumPageCallback
                .firstGroup, albumPageCallback.secondGroup, albumPageCallback.thirdGroup,
                albumPageCallback.bean, albumPageCallback.position, albumPageCallback
                        .contentAdapter, albumPageCallback.button);
    }
}
