/*
 * Handles a tap on a whole row. A card row either opens its router as a secondary page or toggles
 * one-key playback, and an album row opens the album page by id; any other item type, or a card
 * that is neither, is ignored.
 */
package com.ximalaya.ting.android.car.business.module.home.boutique;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ximalaya.ting.android.car.business.model.BoutiqueMultiItem;
import com.ximalaya.ting.android.car.common.route.helper.RouterHelper;
import com.ximalaya.ting.android.car.tools.FragmentUtils;
import com.ximalaya.ting.android.opensdk.model.IOT.IOTAlbum;

class ItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final BoutiqueVipFragment fragment;

    ItemClickListener(BoutiqueVipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // i is used as an index into the adapter's data list, the same list refreshPlayingItem
        // scans.
        BoutiqueMultiItem item = fragment.adapter.getData().get(i);
        // card item
        if (item.getItemType() == 1) {
            // The secondary-page check comes first, so a card that is both opens its page rather
            // than playing.
            if (fragment.adapter.isSecondaryPage(i)) {
                RouterHelper.handleRouter(fragment.adapter.getRouter(i), fragment.returnLogicPageTitle());
            } else if(fragment.adapter.isOneKeyPlay(i)){
                fragment.togglePlayAt(i);
            }
        // album item
        } else if (item.getItemType() == 2) {
            IOTAlbum targetAlbum = item.getAlbum();
            // Album rows without an album object are ignored.
            if (targetAlbum == null) {
                return;
            }
            long albumId = targetAlbum.getId();
            FragmentUtils.showAlbumById(albumId);
        }
    }
}
