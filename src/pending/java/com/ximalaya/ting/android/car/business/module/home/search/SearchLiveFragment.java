/*
 * Lists live rooms matching a search word in a paged grid, with SearchLivePresenterImpl supplying
 * pages through showLives. Tapping a room starts playback of a one-item live list, then launches
 * the live entry for that room. setupAdapter builds the adapter, layout manager and divider for
 * the current device type. It runs from initRecyclerView and again on each configuration change,
 * carrying over the loaded rooms, and bindListeners then attaches load-more and click handling to
 * the new adapter.
 */
package com.ximalaya.ting.android.car.business.module.home.search;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.CommonCarFragment;
import com.ximalaya.ting.android.car.base.util.CollectionUtils;
import com.ximalaya.ting.android.car.base.util.DeviceUtils;
import com.ximalaya.ting.android.car.base.util.ResourceUtils;
import com.ximalaya.ting.android.car.business.module.home.search.adapter.SearchLiveAdapter;
import com.ximalaya.ting.android.car.business.module.home.search.contract.SearchLivePresenter;
import com.ximalaya.ting.android.car.business.module.home.search.contract.SearchLiveView;
import com.ximalaya.ting.android.car.business.module.home.search.presenter.SearchLivePresenterImpl;
import com.ximalaya.ting.android.car.carbusiness.live.CoverResolver;
import com.ximalaya.ting.android.car.carbusiness.live.LiveEntryLauncher;
import com.ximalaya.ting.android.car.opensdk.model.live.liveContent.IOTLive;
import com.ximalaya.ting.android.car.tools.FragmentUtils;
import com.ximalaya.ting.android.car.ui.list.binder.CarRecyclerBinder;
import com.ximalaya.ting.android.car.ui.recycler.decoration.ColorDividerDecoration;
import com.ximalaya.ting.android.car.xmtrace.PageTraceBuilder;

import java.util.ArrayList;
import java.util.List;

public class SearchLiveFragment extends CommonCarFragment<SearchLivePresenter> implements SearchLiveView
        {
    private RecyclerView recyclerView;
    private SearchLiveAdapter adapter;
    @Override
    public int getContainerLayoutId() {
        return R.layout.search_live;
    }

    public static SearchLiveFragment newInstance(String searchWord, String name) {
        Bundle args = new Bundle();
        SearchLiveFragment f = new SearchLiveFragment();
        args.putString("bundle_key_search_word", searchWord);
        args.putString("bundle_key_name", name);
        f.setArguments(args);
        return f;
    }
    @Override
    public void showLives(List<IOTLive> lives, boolean isLoadMore, boolean success, boolean hasMore) {
        // A failed page with rooms already listed marks load-more as failed and stops. A failed
        // first load falls through to the normal handling of lives.
        if (!success) {
            if (!CollectionUtils.isEmpty(adapter.getData())) {
                adapter.loadMoreFail();
                return;
            }
        }
        // Example: a first page of 10 with hasMore false replaces the data and ends load-more at
        // once. An empty first page hides the list and shows the search empty view.
        if (CollectionUtils.isEmpty(lives)) {
            if (isLoadMore) {
                showNormalContent();
                recyclerView.setVisibility(View.VISIBLE);
                adapter.loadMoreEnd();
            } else {
                showNoContent();
                recyclerView.setVisibility(View.GONE);
            }
        } else {
            showNormalContent();
            recyclerView.setVisibility(View.VISIBLE);
            if (isLoadMore) {
                adapter.addData(lives);
            } else {
                adapter.setNewData(lives);
            }
            if (hasMore) {
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }
        }
    }
    @Override
    protected void initUi(Bundle savedInstanceState) {
        super.initUi(savedInstanceState);
        // initRecyclerView creates the adapter that bindListeners then attaches to.
        initRecyclerView();
        bindListeners();
    }

    private void bindListeners() {
        // load more
        adapter.setOnLoadMoreListener(() -> getPresenter().loadMore(), recyclerView);
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            // Reads adapter at click time, so the position must be within its current data.
            IOTLive item = adapter.getData().get(position);
            // Playback gets a new list holding only the tapped room, started at index 0.
            List<IOTLive> list = new ArrayList<>();
            list.add(item);
            FragmentUtils.playLiveList(list, 0, 1, -1, true);
            LiveEntryLauncher.launch(item.getName(), item.getNickName(), item.getRoomId(),
                    item.getLiveId(), item.getUid(), CoverResolver.resolve(item));
        });
    }

    /**
     * 适配屏幕配置切换
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // setupAdapter replaces the adapter, so bindListeners must follow to put the load-more and
        // click handlers on the new one.
        setupAdapter();
        bindListeners();
    }

    private void setupAdapter() {
        // Keeps the rooms already loaded. On the first call there is no adapter, so the list
        // starts empty.
        List<IOTLive> data = null;
        if (this.adapter != null) {
            data = this.adapter.getData();
        } else {
            data = null;
        }

        // The divider is created once and reused, so a later remove finds the same instance.
        if (itemDecoration == null) {
            itemDecoration = new ColorDividerDecoration(ResourceUtils.getDimen(R.dimen.search_live_list_divider_height),
                    ResourceUtils.getDimen(R.dimen.search_live_list_divider_margin));
        }

        this.adapter = new SearchLiveAdapter(data);

        boolean isTablet = DeviceUtils.isTablet();

        if (isTablet) {
            // Removing before adding stops repeated calls on a tablet from stacking the divider.
            // On a phone it is only removed, so switching from the tablet layout drops it.
            recyclerView.removeItemDecoration(itemDecoration);
            recyclerView.addItemDecoration(itemDecoration);
        } else {
            recyclerView.removeItemDecoration(itemDecoration);
        }

        // Two columns on tablets and one on phones, recomputed on each call.
        int spanCount = isTablet ? 2 : 1;

        recyclerView.setLayoutManager(new GridLayoutManager(getCActivity(), spanCount));
        recyclerView.setAdapter(adapter);
    }
    /**
     * Shared by every setupAdapter call, and null until the first one.
     */
    private ColorDividerDecoration itemDecoration;

    @Override
    public void showLoading() {
        super.showLoading();
        // The list is hidden while loading. showLives makes it visible again when rows or a
        // load-more result arrive.
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    protected SearchLivePresenter createPresenter() {
        return new SearchLivePresenterImpl();
    }


    private void initRecyclerView() {
        recyclerView = findViewById(R.id.track_list_recyclerView);
        CarRecyclerBinder.bind(this, recyclerView);

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusableInTouchMode(false);

        setupAdapter();
    }

    @Override
    public String returnLogicPageTitle() {
        PageTraceBuilder builder = new PageTraceBuilder();
        builder.setCategory("搜索");
        builder.setSubCategory("直播");
        return builder.build();
    }

            /**
             * Shows the search-specific empty view in the placeholder area.
             */
            @Override
            public void showNoContent() {
                showPlaceView(getNoSearchView());
            }
        }
