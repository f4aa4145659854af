/*
 * Opens the tapped album and reports the tap. The position is first checked against the fragment's
 * adapter data. The album at that position is then opened by its id, and a trace event for the
 * author album page records the position, album id and announcer id.
 */
package com.ximalaya.ting.android.car.business.module.album;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ximalaya.ting.android.car.carbusiness.trace.TraceBuilder;
import com.ximalaya.ting.android.car.trace.TraceEventFactory;
import com.ximalaya.ting.android.car.opensdk.model.album.IOTAlbumFull;
import com.ximalaya.ting.android.car.tools.FragmentUtils;

import java.util.List;

/**
 * 专辑点击: 打开专辑并上报埋点
 */
class AlbumItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    final AuthorAlbumFragmentH fragment;

    AlbumItemClickListener(AuthorAlbumFragmentH fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        List<IOTAlbumFull> dataList = fragment.adapter.getData();
        // A missing list, or a position outside 0..size-1, ends the click with nothing opened and
        // no event sent.
        if (dataList == null || (position < 0 || position >= dataList.size())) {
            return;
        }
        IOTAlbumFull albumFull = dataList.get(position);
        FragmentUtils.openAlbum(albumFull.getId());

        TraceBuilder traceBuilder = TraceEventFactory.newTrace();
        traceBuilder.page("authorAlbumPage");
        traceBuilder.item("listItem");
        traceBuilder.put("position", position);
        traceBuilder.put("albumId", albumFull.getId());
        traceBuilder.put("announcerId", albumFull.getAnnouncer().getId());
        traceBuilder.send();
    }
}
