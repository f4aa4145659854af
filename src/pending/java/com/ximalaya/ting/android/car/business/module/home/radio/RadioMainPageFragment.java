/*
 * Shows one radio category, named by the "bundle_key_type" argument, as a two-row horizontal grid
 * in landscape and as a vertical list otherwise. The presenter built in createPresenter reports
 * results through onRadioListLoaded or onLoadError, which fill the adapter or switch to empty or
 * error states. setupRecyclerView replaces the adapter while keeping its items, so
 * bindItemClickListener has to run after it each time, as in initUi and onConfigurationChanged.
 * The fragment listens for location updates between onCreate and onDestroy and reloads only for
 * the local category.
 */
package com.ximalaya.ting.android.car.business.module.home.radio;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.car.common.widget.decoration.DividerItemDecoration;
import com.ximalaya.ting.android.car.common.widget.decoration.ColorDividerDecoration;
import com.ximalaya.ting.android.car.common.page.type.PageTypeHelper;
import com.ximalaya.ting.android.car.common.page.recycler.CarRecyclerBinder;
import com.ximalaya.ting.android.car.base.CommonCarFragment;
import com.ximalaya.ting.android.car.base.util.CollectionUtils;
import com.ximalaya.ting.android.car.base.util.DeviceUtils;
import com.ximalaya.ting.android.car.base.util.ResourceUtils;
import com.ximalaya.ting.android.car.business.model.RadioCommonMultiItem;
import com.ximalaya.ting.android.car.business.module.home.radio.adapter.RadioMainPageAdapterVH;
import com.ximalaya.ting.android.car.business.module.home.radio.contract.RadioMainPagePresenter;
import com.ximalaya.ting.android.car.business.module.home.radio.contract.RadioMainPageView;
import com.ximalaya.ting.android.car.business.module.home.radio.presenter.RadioMainPagePresenterImpl;
import com.ximalaya.ting.android.car.carbusiness.trace.TraceBuilder;
import com.ximalaya.ting.android.car.carbusiness.module.location.XmLocationModule;
import com.ximalaya.ting.android.car.trace.TraceEventFactory;
import com.ximalaya.ting.android.car.tools.FragmentUtils;
import com.ximalaya.ting.android.car.view.RecyclerView2;
import com.ximalaya.ting.android.car.view.layoutmanager.LinearLayoutManagerWrapper;
import com.ximalaya.ting.android.car.xmtrace.PageTraceBuilder;

import java.util.ArrayList;
import java.util.List;

public class RadioMainPageFragment extends CommonCarFragment<RadioMainPagePresenter> implements RadioMainPageView, XmLocationModule.OnLocationUpdateListener {

    private RecyclerView2 recyclerView;
    private RadioMainPageAdapterVH adapter;

    private DividerItemDecoration spacing;
    private ColorDividerDecoration divider;

    /**
     * Category string set in handleArgs; it becomes the last segment of the logical page title, is
     * passed on when opening the full radio list, and gates reloads in onLocationUpdate.
     */
    private String type;


    /**
     * Reads the category straight from the arguments, not from the field, and returns "unknown"
     * when there are no arguments or none of the three known values match.
     */
    private String getPageTypeName() {
        String page = "unknown";
        if (getArguments() == null) {
            return page;
        }
        String type = getArguments().getString("bundle_key_type");
        if ("本地".equals(type)) {
            page = "mainRadioLocalPage";
        } else if ("列表国家".equals(type)) {
            page = "mainRadioCountryPage";
        } else if ("网络".equals(type)) {
            page = "mainRadioNetPage";
        }
        return page;
    }

    @Override
    public String returnLogicPageTitle() {
        PageTraceBuilder builder = new PageTraceBuilder();
        builder.setRoot("首页");
        builder.append("广播");
        builder.append(type);
        return builder.build();
    }

    private void bindItemClickListener() {
        // Computed once per binding and captured by the click lambda for every later trace event.
        String pageName = getPageTypeName();
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            // View type 2 is the entry that opens the full list for this category instead of
            // playing a radio; the same type spans both grid rows in landscape.
            if (baseQuickAdapter.getItemViewType(position) == 2) {
                FragmentUtils.showCommonRadioList(type, PageTypeHelper.getPageType(type));
                return;
            }
            List<RadioCommonMultiItem> radioCommonMultiItems = adapter.getData();
            if (radioCommonMultiItems.size() == 0 || position > radioCommonMultiItems.size()) {
                return;
            }
            // Playback goes through the presenter, then a click trace records the radio id and
            // position with isPlaying set to true.
            getPresenter().playRadio(radioCommonMultiItems.get(position).getRadio());
            TraceBuilder builder = buildTrace(pageName);
            builder.setItem("listItem");
            builder.put("radioId", radioCommonMultiItems.get(position).getRadio().getId());
            builder.put("position", position);
            builder.put("isPlaying", true);
            builder.upload();
        });
    }

    private void setupRecyclerView() {
        List<RadioCommonMultiItem> tempCommonMultiItems = new ArrayList<>();
        // On a rebuild the current items are carried into the new adapter, so a rotation shows the
        // same data without reloading; on the first call the list starts empty.
        if (adapter != null) {
            tempCommonMultiItems = adapter.getData();
        }
        if (DeviceUtils.isLandscape()) {
            recyclerView.setLayoutManager(new GridLayoutManager(_mActivity, 2, RecyclerView.HORIZONTAL, false));
            if (divider == null) {
                divider = new ColorDividerDecoration(
                        ResourceUtils.getColor(2131099899),
                        ResourceUtils.getColor(2131100020)
                );
            }
            // Removing both decorations before adding the divider keeps exactly one divider
            // however many times this method runs.
            recyclerView.removeItemDecoration(spacing);
            recyclerView.removeItemDecoration(divider);
            recyclerView.addItemDecoration(divider);
            adapter = new RadioMainPageAdapterVH(tempCommonMultiItems);
            // In a horizontal grid with two spans, an item of type 2 returns span size 2 and fills
            // a whole column, while any other item returns 1 and takes one of the two rows.
            adapter.setSpanSizeLookup((gridLayoutManager, position) -> {
                int spanSize = 1;
                if (adapter.getData().get(position).getItemType() == 2) {
                    spanSize = 2;
                }
                return spanSize;
            });
        } else {
            recyclerView.removeItemDecoration(spacing);
            recyclerView.removeItemDecoration(divider);
            // Portrait drops the decorations and uses a plain vertical list, with no span lookup.
            recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(_mActivity, RecyclerView.VERTICAL, false));
            adapter = new RadioMainPageAdapterVH(tempCommonMultiItems);
        }
        // RecyclerView rejects changes to stable ids once an adapter has observers, so this is set
        // before setAdapter registers one.
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Stores the category under the key that handleArgs and getPageTypeName read back.
     */
    public static RadioMainPageFragment newInstance(String type) {
        RadioMainPageFragment fragment = new RadioMainPageFragment();
        Bundle args = new Bundle();
        args.putString("bundle_key_type", type);
        fragment.setArguments(args);
        return fragment;
    }

    private TraceBuilder buildTrace(String pageName) {
        TraceBuilder builder = TraceEventFactory.create();
        builder.setPage("mainPage");
        builder.setPagePath(new String[]{"mainRadioPage", pageName});
        return builder;
    }

    @Override
    public void onRadioListLoaded(List<RadioCommonMultiItem> radioCommonMultiItems) {
        // Null leaves the data untouched and only ends paging. An empty result shows the
        // no-content view when the adapter is also empty, then still replaces the data with the
        // empty list. Any other result replaces the current items.
        showNormalContent();
        if (!canUpdateUi()) {
            return;
        }
        if (radioCommonMultiItems == null) {
            adapter.loadMoreEnd();
            return;
        }
        if (radioCommonMultiItems.size() == 0) {
            if (adapter.getData().isEmpty()) {
                showNoContent();
            }
            adapter.loadMoreEnd();
        }
        adapter.setNewData(radioCommonMultiItems);
        adapter.loadMoreEnd();
    }

    @SuppressLint("CheckResult")
    @Override
    public void handleArgs(Bundle args) {
        super.handleArgs(args);
        type = args.getString("bundle_key_type");
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        super.initUi(savedInstanceState);
        // 初始化recyclerView
        recyclerView = (RecyclerView2) findViewById(2131231131);
        // Binding runs before setupRecyclerView, which sets the layout manager and adapter.
        CarRecyclerBinder.bind(this, recyclerView);
        setupRecyclerView();
        // Bound after setup because setup creates a fresh adapter with no click listener.
        bindItemClickListener();
    }


    @Override
    public int getContainerLayoutId() {
        return 2131427472;
    }

    @Override
    protected RadioMainPagePresenter createPresenter() {
        return new RadioMainPagePresenterImpl();
    }

    @Override
    public void onLoadError(int code, String message) {
        // With no items yet, the whole page shows a network error; otherwise the items stay
        // visible and only the load-more footer reports failure.
        if (CollectionUtils.isEmpty(adapter.getData())) {
            showNetError();
        } else {
            adapter.loadMoreFail();
        }
        adapter.loadMoreComplete();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the layout for the new orientation and rebinds clicks on the fresh adapter.
        setupRecyclerView();
        bindItemClickListener();
    }

    @Override
    public void onDataChanged() {
        if (adapter != null) {
            // A full refresh followed by a selection refresh, so the highlighted item follows the
            // current playback state.
            adapter.notifyDataSetChanged();
            adapter.refreshSelection();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the removal in onDestroy, so the singleton module stops holding this
        // fragment once it is destroyed.
        XmLocationModule.getInstance().addOnLocationUpdateListener(this);
    }

    @Override
    public void onLocationUpdate(String province, String city) {
        // Updates that arrive while the UI cannot be changed are dropped, not queued.
        if (!canUpdateUi()) return;
        // 本地广播下
        if ("本地".equals(type)) {
            // 清空本地列表,再做加载
            adapter.getData().clear();
            reloadData();
        }
    }

    @Override
    public void onLocationFailure() {
        // ignore
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, so no location callback reaches the fragment during
        // teardown.
        XmLocationModule.getInstance().removeOnLocationUpdateListener(this);
        super.onDestroy();
    }

}
