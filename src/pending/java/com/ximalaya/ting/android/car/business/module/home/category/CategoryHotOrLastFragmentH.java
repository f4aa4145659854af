/*
 * Album list page shown inside a category or boutique tab, built on CommonAlbumListFragmentH with
 * its device-switch hint and title bar hidden. Its "calc" argument sets which source page and
 * module are recorded in its trace builder. A SortEvent posted by CategoryHostFragmentH makes it
 * reload the list with the event's sort.
 */
package com.ximalaya.ting.android.car.business.module.home.category;

import android.os.Bundle;
import android.view.View;

import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.carbusiness.trace.TraceBuilder;
import com.ximalaya.ting.android.car.trace.TraceEventFactory;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CategoryHotOrLastFragmentH extends CommonAlbumListFragmentH {

    @Override
    public TraceBuilder createTraceBuilder() {
        // Without arguments there is no calc value, so only the current page is recorded.
        if (getArguments() == null) {
            TraceBuilder traceBuilder = TraceEventFactory.createBuilder();
            traceBuilder.setCurrentPage(TraceEventFactory.getCurrentPage());
            return traceBuilder;
        }

        String calcStr = getArguments().getString("calc");
        String srcPage = "";
        String srcModule = "";

        // "hottest" and "newest" must match exactly; the boutique values ignore case, so "HOT"
        // maps like "hot". An unknown or missing calc leaves both source fields as empty strings.
        if ("hottest".equals(calcStr)) {
            srcPage = "categoryHostPage";
            srcModule = "albumHotListPage";
        } else if ("newest".equals(calcStr)) {
            srcPage = "categoryHostPage";
            srcModule = "albumLatestListPage";
        } else if ("hot".equalsIgnoreCase(calcStr)) {
            srcPage = "boutiqueCategoryPage";
            srcModule = "boutiqueHotListPage";
        } else if ("recent".equalsIgnoreCase(calcStr)) {
            srcPage = "boutiqueCategoryPage";
            srcModule = "boutiqueRecentListPage";
        } else if ("playmost".equalsIgnoreCase(calcStr)) {
            srcPage = "boutiqueCategoryPage";
            srcModule = "boutiquePlayMostListPage";
        }

        TraceBuilder traceBuilder = TraceEventFactory.createBuilder();
        traceBuilder.setCurrentPage(TraceEventFactory.getCurrentPage());
        traceBuilder.setSrcPage(srcPage);
        traceBuilder.setSrcModule(srcModule);
        return traceBuilder;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        super.initUi(savedInstanceState);
        findViewById(R.id.car_iv_device_switch_hint).setVisibility(View.GONE);
        findViewById(R.id.car_rl_title).setVisibility(View.GONE);
    }

    public static CategoryHotOrLastFragmentH newInstance(String calcStr, Bundle extras, int type) {
        CategoryHotOrLastFragmentH fragment = new CategoryHotOrLastFragmentH();
        Bundle arguments = new Bundle();
        arguments.putString("calc", calcStr);
        arguments.putString("title", "");
        arguments.putInt("bundle_key_category_model_type", type);
        // Extras are added last, so any "calc", "title" or type key they hold overwrites the
        // values set above.
        arguments.putAll(extras);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Delivered on the main thread. It reloads through the presenter with the sort string carried
     * by the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CategoryHostFragmentH.SortEvent event) {
        getPresenter().loadData(true, event.calcBean.sort);
    }
}
