/*
 * Shows every live category as a grid on the home live page. The presenter, created with false,
 * loads the categories and passes them to showCategories, which either fills the adapter or shows
 * the network error state. initRecyclerView builds a new layout manager and a new adapter on first
 * setup and again on each configuration change, and copies any loaded categories into the new
 * adapter. bindItemClick must run after every rebuild so that taps reach the presenter together
 * with the adapter's current list.
 */
package com.ximalaya.ting.android.car.business.module.home.live;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.CommonCarFragment;
import com.ximalaya.ting.android.car.base.util.DeviceUtils;
import com.ximalaya.ting.android.car.business.module.home.live.adapter.LiveCategoryAdapter;
import com.ximalaya.ting.android.car.business.module.home.live.contract.LiveListPresenter;
import com.ximalaya.ting.android.car.business.module.home.live.contract.LiveListView;
import com.ximalaya.ting.android.car.business.module.home.live.presenter.LiveCategoryPresenterImpl;
import com.ximalaya.ting.android.car.opensdk.model.live.liveContent.IOTCategoryVo;
import com.ximalaya.ting.android.car.opensdk.model.live.liveContent.IOTLive;
import com.ximalaya.ting.android.car.xmtrace.PageTraceBuilder;

import java.util.List;

/**
 * 首页直播总列表
 */
public class LiveCategoryFragment extends CommonCarFragment<LiveListPresenter> implements LiveListView {

    /**
     * Both fields are replaced on every call to initRecyclerView, so listeners set on an older
     * adapter are lost until bindItemClick runs again.
     */
    private RecyclerView recyclerView;
    private LiveCategoryAdapter adapter;

    @SuppressLint("ValidFragment")
    public LiveCategoryFragment() {
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        super.initUi(savedInstanceState);
        initRecyclerView();
        bindItemClick();
    }

    private void bindItemClick() {
        // The field adapter is read when the tap happens, so the presenter gets the list of the
        // adapter that is bound at that moment.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            getPresenter().onItemClick(adapter.getData(), position);
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        initRecyclerView();
        bindItemClick();
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.common_recycler_view);
        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
        // Landscape uses 2 rows that scroll sideways with a wrap-content width; portrait uses 3
        // columns that scroll down across the full width.
        if (DeviceUtils.isLandscape()) {
            recyclerView.setLayoutManager(new GridLayoutManager(_mActivity, 2, GridLayoutManager.HORIZONTAL, false));
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(_mActivity, 3, GridLayoutManager.VERTICAL, false));
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        int resId = R.layout.homepage_item_category;
        // The item layout follows the same orientation check, so the grid shape and the cell
        // layout always match.
        if (DeviceUtils.isLandscape()) {
            resId = R.layout.homepage_item_item_column;
        }
        // On rotation the new adapter takes over the old adapter's categories, so nothing has to
        // be fetched again; on the first call the adapter is still null and starts with null data.
        if (adapter != null && adapter.getData() != null) {
            adapter = new LiveCategoryAdapter(resId, adapter.getData());
        } else {
            adapter = new LiveCategoryAdapter(resId, null);
        }
        adapter.bindToRecyclerView(recyclerView);
    }

    public static LiveCategoryFragment newInstance() {
        Bundle bundle = new Bundle();
        LiveCategoryFragment fragment = new LiveCategoryFragment();
        // The category id is a fixed placeholder, because this page lists all categories rather
        // than one.
        bundle.putString("bundle_key_category_bundle_id", "无");
        bundle.putString("bundle_key_title", "首页直播全部");
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void showCategories(List<IOTCategoryVo> categories) {
        showNormalContent();
        // Null means the load failed, so the list is hidden and the network error is shown; an
        // empty but non-null list is still shown as a list.
        if (categories != null) {
            recyclerView.setVisibility(View.VISIBLE);
            adapter.setNewData(categories);
        } else {
            recyclerView.setVisibility(View.GONE);
            showNetError();
        }
    }

    @Override
    protected LiveListPresenter createPresenter() {
        return new LiveCategoryPresenterImpl(false);
    }

    @Override
    public void showLives(List<IOTLive> data, boolean isEnd) {

    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.fragment_common_page_layout;
    }

    @Override
    public String returnLogicPageTitle() {
        PageTraceBuilder builder = new PageTraceBuilder();
        builder.setRoot("首页");
        builder.addChild("直播");
        builder.addChild("全部");
        return builder.build();
    }

    @Override
    public int getPage() {
        return 1;
    }
}
