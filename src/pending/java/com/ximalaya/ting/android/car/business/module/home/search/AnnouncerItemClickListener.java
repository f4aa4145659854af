/*
 * Opens an announcer's album page when a row in the announcer search list is tapped, and logs a
 * list-item trace for it. The click entry point builds an AspectJ join point from a static part
 * prepared when the class loads, then passes the click to AspectManager inside a closure.
 * onItemClickBody reads the tapped announcer from the owning fragment's adapter.
 */
package com.ximalaya.ting.android.car.business.module.home.search;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ximalaya.ting.android.car.carbusiness.trace.TraceBuilder;
import com.ximalaya.ting.android.car.opensdk.model.album.IOTAnnouncer;
import com.ximalaya.ting.android.car.tools.FragmentUtils;
import com.ximalaya.ting.android.car.trace.TraceEventFactory;

import aspect.AspectManager;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class AnnouncerItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Owning fragment. Its adapter is read at click time, so after a configuration change the
     * replacement adapter is the one indexed.
     */
    final SearchAnnouncerFragmentH fragment;

    AnnouncerItemClickListener(SearchAnnouncerFragmentH fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // The closure's argument array follows onItemClickBody's parameter order: listener,
        // adapter, view, boxed position, join point.
        JoinPoint joinPoint = Factory.makeJP(joinPointHolder, this, this,
                new Object[]{baseQuickAdapter, view, Conversions.intObject(i)});
        AspectManager.aspectOf().methodExecutionWithFastInput(
                new AnnouncerItemClosure(new Object[]{this, baseQuickAdapter, view,
                        Conversions.intObject(i), joinPoint}).
                        linkClosureAndJoinPoint(69648));
    }

    // Actual click handling, run through the around closure
    static final void onItemClickBody(AnnouncerItemClickListener listener, BaseQuickAdapter baseQuickAdapter, View view, int i, JoinPoint joinPoint) {
        // The position must lie within the adapter's current data, or get throws
        // IndexOutOfBoundsException.
        IOTAnnouncer announcer = (IOTAnnouncer) listener.fragment.adapter.getData().get(i);
        FragmentUtils.showAuthorAlbum(announcer.getId(), announcer.getNickname());

        TraceBuilder builder = TraceEventFactory.itemTrace();
        builder.setPage("searchPage");
        builder.setPageName("searchAnnouncerPage");
        builder.setAction("listItem");
        builder.put("position", i);
        builder.put("announcerId", announcer.getId());
        builder.build();
    }
    /**
     * Declared before the static block so its null initializer runs first and the block's
     * assignment is the value kept; in the reverse order the field would end up null.
     */
    private static JoinPoint.StaticPart joinPointHolder = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory joinPointFactory = new Factory("SearchAnnouncerFragmentH.java", AnnouncerItemClickListener.class);
        joinPointHolder = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onItemClick", "com.ximalaya.ting.android.car.business.module.home.search.SearchAnnouncerFragmentH$1", "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "baseQuickAdapter:view:i", "", "void"), 70);
    }
}
