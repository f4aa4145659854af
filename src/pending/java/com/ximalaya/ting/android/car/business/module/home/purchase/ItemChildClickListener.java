/*
 * Handles child-view clicks in the purchased-album list. It looks up the clicked album in the
 * fragment's adapter data and opens its album page, tagging the purchased list as the source for
 * one view id. It then sends a trace event with the album id and position.
 */
package com.ximalaya.ting.android.car.business.module.home.purchase;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ximalaya.ting.android.car.carbusiness.trace.TraceBuilder;
import com.ximalaya.ting.android.car.trace.TraceEventFactory;
import com.ximalaya.ting.android.car.tools.FragmentUtils;
import com.ximalaya.ting.android.opensdk.model.IOT.IOTAlbum;

class ItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final NewPaidFragment fragment;

    ItemChildClickListener(NewPaidFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        IOTAlbum album = fragment.paidAdapter.getData().get(i);
        if (album == null) return;

        switch (view.getId()) {
            case 2131230786:
            case 2131230890:
            case 2131231495:
                FragmentUtils.openAlbum(album.getId());
                break;
            case 2131231137:
                FragmentUtils.openAlbumFrom(album.getId(), "已购列表");
                break;
            default:
                break;
        }

        // The trace is sent for every clicked child view, including ids that fall to the default
        // branch and open nothing; isUpdated is always reported as false.
        TraceBuilder t = TraceEventFactory.create();
        t.page("purchasePage");
        t.subPage("purchaseHasPayedPage");
        t.item("listItem");
        t.put("albumId", album.getId());
        t.put("position", i);
        t.put("isUpdated", false);
        t.send();
    }
}
