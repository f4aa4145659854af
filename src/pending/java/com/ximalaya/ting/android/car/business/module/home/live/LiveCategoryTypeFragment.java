/*
 * Shows the lives of one category as a list that loads more pages as the user scrolls. newInstance
 * stores the category type, and createPresenter passes that type to the presenter; showLives then
 * receives each page and either replaces or extends the adapter data. The page counter is advanced
 * after each successful load, returned by getPage and passed to playback when an item is tapped.
 * On rotation the RecyclerView is rebound with a new adapter that keeps the loaded items,
 * switching between a two-column grid with a spacing decoration and a vertical linear list.
 */
package com.ximalaya.ting.android.car.business.module.home.live;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.framework.widget.decoration.GridItemDecoration;
import com.ximalaya.ting.android.car.framework.page.recycler.CarRecyclerBinder;
import com.ximalaya.ting.android.car.base.CommonCarFragment;
import com.ximalaya.ting.android.car.base.util.DeviceUtils;
import com.ximalaya.ting.android.car.business.module.home.live.adapter.LiveCollectAdapter;
import com.ximalaya.ting.android.car.business.module.home.live.contract.LiveListPresenter;
import com.ximalaya.ting.android.car.business.module.home.live.contract.LiveListView;
import com.ximalaya.ting.android.car.business.module.home.live.presenter.LiveCategoryPresenterImpl;
import com.ximalaya.ting.android.car.carbusiness.trace.TraceBuilder;
import com.ximalaya.ting.android.car.tracking.TraceEventFactory;
import com.ximalaya.ting.android.car.opensdk.model.live.liveContent.IOTCategoryVo;
import com.ximalaya.ting.android.car.opensdk.model.live.liveContent.IOTLive;
import com.ximalaya.ting.android.car.tools.FragmentUtils;
import com.ximalaya.ting.android.car.xmtrace.PageTraceBuilder;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.util.ArrayList;
import java.util.List;

public class LiveCategoryTypeFragment extends CommonCarFragment<LiveListPresenter> implements LiveListView {

    private LiveCollectAdapter adapter;
    /**
     * A single decoration instance lets initRecyclerView remove it before adding it, so repeated
     * rebuilds never stack duplicate spacing.
     */
    private GridItemDecoration decoration = new GridItemDecoration();
    private RecyclerView recyclerView;
    /**
     * Set through setCategoryType in newInstance and also saved as a string under the bundle id
     * key.
     */
    private int categoryType;
    /**
     * Page number of the next load: it starts at 1 and goes up after each page arrives, so after
     * the first page it is 2.
     */
    private int page = 1;

    public static LiveCategoryTypeFragment newInstance(int categoryType, String title) {
        Bundle bundle = new Bundle();
        LiveCategoryTypeFragment fragment = new LiveCategoryTypeFragment();
        bundle.putString("bundle_key_category_bundle_id", String.valueOf(categoryType));
        bundle.putString("bundle_key_title", title);
        fragment.setArguments(bundle);
        fragment.setCategoryType(categoryType);
        fragment.setPageTitle(title);
        return fragment;
    }

    private void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        super.initUi(savedInstanceState);
        initRecyclerView();
        bindListeners();
    }

    private void bindListeners() {
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // Playback gets the whole loaded list, the tapped index, the current page counter and
            // the category type.
            FragmentUtils.playLiveList(adapter.getData(), position, page, categoryType, true);
            // Trace path livePage/liveCategoryTypePage, with the tapped item's liveId, roomId and
            // position.
            TraceBuilder builder = createTraceBuilder("liveCategoryTypePage");
            builder.setItem("listItem");
            builder.put("liveId", adapter.getData().get(position).getLiveId());
            builder.put("roomId", adapter.getData().get(position).getRoomId());
            builder.put("position", position);
            builder.send();
        });
        // The load-more listener belongs to the adapter, so it has to be set again after every
        // rebuild, which is why onConfigurationChanged calls bindListeners.
        adapter.setOnLoadMoreListener(() -> {
            loadMore();
        }, recyclerView);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The page title is applied again after the configuration change.
        setPageTitle(getPageTitle());
        initRecyclerView();
        bindListeners();
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.common_recycler_view);
        CarRecyclerBinder.bind(this, recyclerView);
        // Starts with an empty list rather than null, so the new adapter always holds a list even
        // before the first load.
        List<IOTLive> data = new ArrayList<>();
        if (adapter != null && adapter.getData() != null) {
            data = adapter.getData();
        }
        if (DeviceUtils.isLandscape()) {
            // This GridLayoutManager constructor uses vertical orientation, so landscape shows 2
            // columns; the decoration is removed first so that only one copy stays attached.
            recyclerView.setLayoutManager(new GridLayoutManager(_mActivity, 2));
            recyclerView.removeItemDecoration(decoration);
            recyclerView.addItemDecoration(decoration);
            adapter = new LiveCollectAdapter(R.layout.item_live, data);
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity, LinearLayoutManager.VERTICAL, false));
            adapter = new LiveCollectAdapter(R.layout.item_live_linear, data);
            // The linear list drops the grid spacing that a landscape layout may have left behind.
            recyclerView.removeItemDecoration(decoration);
        }
        adapter.bindToRecyclerView(recyclerView);
        // Tags the container for automatic tracing with the current category type.
        AutoTraceHelper.bindData(findViewById(R.id.ll_container), "", "categoryType:" + categoryType);
    }

    @Override
    public void showCategories(List<IOTCategoryVo> categories) {

    }

    @Override
    protected LiveListPresenter createPresenter() {
        // Reads categoryType, so the presenter gets the value that newInstance set.
        return new LiveCategoryPresenterImpl(true, categoryType);
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.fragment_live_category_type_layout;
    }

    @Override
    public void showLives(List<IOTLive> data, boolean isEnd) {
        // A null list counts as a failure: the list is hidden, the error is shown and page is not
        // advanced. Otherwise each item is stamped with categoryType. For example, the first call
        // with page 1 replaces the data and sets page to 2, and the next call appends and sets
        // page to 3. isEnd turns off further loading.
        showNormalContent();
        if (data != null) {
            for (IOTLive model : data) {
                model.mCategoryType = categoryType;
            }
            recyclerView.setVisibility(View.VISIBLE);
            if (page == 1) {
                adapter.setNewData(data);
            } else {
                adapter.addData(data);
            }
            page++;
            adapter.loadMoreComplete();
            if (isEnd) {
                adapter.setEnableLoadMore(false);
            }
        } else {
            recyclerView.setVisibility(View.GONE);
            showNetError();
        }
    }

    private void loadMore() {
        // Scrolling near the end runs this through the adapter's load-more listener.
        getPresenter().loadMore();
    }

    private TraceBuilder createTraceBuilder(String pageStr) {
        TraceBuilder builder = TraceEventFactory.create();
        builder.setPage("mainPage");
        builder.setPath(new String[]{"livePage", pageStr});
        return builder;
    }

    @Override
    public int getPage() {
        return page;
    }

    @Override
    public String returnLogicPageTitle() {
        PageTraceBuilder builder = new PageTraceBuilder();
        builder.setRoot("直播");
        builder.addChild(getPageTitle());
        return builder.build();
    }
}
