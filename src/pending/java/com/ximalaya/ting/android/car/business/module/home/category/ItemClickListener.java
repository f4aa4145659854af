/*
 * Handles taps on album items in the shared album list. Each tap is wrapped, with a join point,
 * into a closure handed to AspectManager's around-advice for item clicks. handleItemClick checks
 * the position, sends a trace event with the album's details and opens the album page.
 */
package com.ximalaya.ting.android.car.business.module.home.category;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ximalaya.ting.android.car.carbusiness.trace.TraceBuilder;
import com.ximalaya.ting.android.car.opensdk.model.album.IOTAlbumFull;
import com.ximalaya.ting.android.car.tools.FragmentUtils;

import aspect.AspectManager;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.util.List;

class ItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Static description of the onItemClick execution, built once at class load and reused for
     * every click.
     */
    private static JoinPoint.StaticPart ajcjpPart = null;

    static {
        initAjcjpPartJoinPoints();
    }

    private static void initAjcjpPartJoinPoints() {
        Factory factory = new Factory("CommonAlbumListFragmentH.java", ItemClickListener.class);
        ajcjpPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick",
                        "com.ximalaya.ting.android.car.business.module.home.category.CommonAlbumListFragmentH$1",
                        "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int",
                        "baseQuickAdapter:view:index", "", "void"),
                75);
    }

    /**
     * Kept to read the fragment's album list and create its trace builder.
     */
    final CommonAlbumListFragmentH fragment;

    ItemClickListener(CommonAlbumListFragmentH fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A join point per click holds this listener and the arguments, with the position boxed.
        JoinPoint jp = Factory.makeJP(ajcjpPart, this, this,
                new Object[] {adapter, view, Conversions.intObject(position)});
        AspectManager.aspectOf().aroundItemClick(new ItemClickClosure(new Object[] {
                this, adapter, view, Conversions.intObject(position), jp
        }).linkClosureAndJoinPoint(69648));
    }

    static final void handleItemClick(ItemClickListener listener, BaseQuickAdapter adapter, View view, int
            position, JoinPoint jp) {
        // Albums are read from the fragment's adapter; a position outside 0 to size - 1 returns
        // with no trace and no navigation, so with 3 albums position 3 does nothing.
        List<IOTAlbumFull> ts = listener.fragment.albumAdapter.getData();
        if (position < 0 || position > ts.size() - 1) {
            return;
        }

        IOTAlbumFull track = ts.get(position);
        // The trace records the list item, its position, the album, announcer and category ids,
        // using 0 when the album has no announcer, and is sent before the album opens.
        TraceBuilder traceBuilder = listener.fragment.createTraceBuilder();
        traceBuilder.setItem("listItem");
        traceBuilder.put("position", position);
        traceBuilder.put("albumId", track.getId());
        traceBuilder.put("announcerId", track.getAnnouncer() == null ? 0L : track.getAnnouncer().getId());
        traceBuilder.put("categoryId", track.getCategoryId());
        traceBuilder.send();

        FragmentUtils.showAlbumById(track.getId());
    }
}
