/*
 * Lists announcers matching a search word in a paged grid. A SearchTrackPresenterImpl feeds it by
 * calling showAnnouncers for the first page and for each later page. Tapping a row goes to
 * AnnouncerItemClickListener, which reads this fragment's package-visible adapter, and scrolling
 * near the end asks the presenter for more. On a configuration change the adapter is rebuilt with
 * the rows it already held and the listeners are bound again, because the new adapter starts with
 * none.
 */
package com.ximalaya.ting.android.car.business.module.home.search;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.CommonCarFragment;
import com.ximalaya.ting.android.car.base.util.CollectionUtils;
import com.ximalaya.ting.android.car.base.util.DeviceUtils;
import com.ximalaya.ting.android.car.business.module.home.search.adapter.SearchAnchorAdapterH;
import com.ximalaya.ting.android.car.business.module.home.search.contract.SearchTrackPresenter;
import com.ximalaya.ting.android.car.business.module.home.search.contract.SearchTrackView;
import com.ximalaya.ting.android.car.business.module.home.search.presenter.SearchTrackPresenterImpl;
import com.ximalaya.ting.android.car.opensdk.model.album.IOTAnnouncer;
import com.ximalaya.ting.android.car.opensdk.model.track.IOTTrackFull;
import com.ximalaya.ting.android.car.ui.list.binder.CarRecyclerBinder;
import com.ximalaya.ting.android.car.xmtrace.PageTraceBuilder;

import java.util.List;

public class SearchAnnouncerFragmentH extends CommonCarFragment<SearchTrackPresenter> implements SearchTrackView {

    private RecyclerView recyclerView;
    /**
     * Package-visible so AnnouncerItemClickListener can index its data. Every setupAdapter call
     * replaces it.
     */
    SearchAnchorAdapterH adapter;

    @Override
    public int getContainerLayoutId() {
        return R.layout.search_track;
    }

    public static SearchAnnouncerFragmentH newInstance(String searchWord, String name) {
        SearchAnnouncerFragmentH f = new SearchAnnouncerFragmentH();
        Bundle args = new Bundle();
        args.putString("bundle_key_search_word", searchWord);
        args.putString("bundle_key_name", name);
        args.putInt("bundle_key_type", 2);
        f.setArguments(args);
        return f;
    }

    @Override
    protected SearchTrackPresenter createPresenter() {
        return new SearchTrackPresenterImpl();
    }

    @Override
    public void showAnnouncers(List<IOTAnnouncer> announcers, boolean isLoadMore, boolean success, boolean hasMore) {
        // A failed page with rows already shown only marks load-more as failed. A failed first
        // load falls through to the normal handling, so a null or empty list shows the no-content
        // view.
        if (!success) {
            if (!CollectionUtils.isEmpty(adapter.getData())) {
                adapter.loadMoreFail();
                return;
            }
        }
        // Example: a first page of 20 with hasMore true replaces the data and completes load-more.
        // A later empty page with isLoadMore true ends load-more and keeps the 20 rows visible.
        if (CollectionUtils.isEmpty(announcers)) {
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
                adapter.addData(announcers);
            } else {
                adapter.setNewData(announcers);
            }
            if (hasMore) {
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void showTracks(List<IOTTrackFull> tracks, boolean isLoadMore, boolean success, boolean hasMore) {

    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        super.initUi(savedInstanceState);
        recyclerView = findViewById(R.id.track_list_recyclerView);
        CarRecyclerBinder.bind(this, recyclerView);
        // The recycler view must be found before setupAdapter uses it, and the adapter must exist
        // before bindListeners attaches to it.
        setupAdapter();
        bindListeners();
    }

    private void bindListeners() {
        adapter.setOnItemClickListener(new AnnouncerItemClickListener(this));
        // load more
        BaseQuickAdapter.RequestLoadMoreListener loadMoreListener = () -> getPresenter().loadMore();
        adapter.setOnLoadMoreListener(loadMoreListener, recyclerView);
    }


    /**
     * 适配屏幕配置切换
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // setupAdapter recomputes the span count for the new screen and builds a fresh adapter, so
        // bindListeners must run after it to reattach click and load-more handling.
        setupAdapter();
        bindListeners();
    }

    private void setupAdapter() {
        // Carries the current rows into the new adapter. On the first call there is no adapter
        // yet, so the list starts with no data.
        List<IOTAnnouncer> data = null;
        if (this.adapter != null) {
            data = this.adapter.getData();
        } else {
            data = null;
        }

        boolean isTablet = DeviceUtils.isTablet();
        int spanCount = isTablet ? 5 : 1;

        // A new layout manager is set on each call so the column count follows the current tablet
        // check.
        recyclerView.setLayoutManager(new GridLayoutManager(getCActivity(), spanCount));

        this.adapter = new SearchAnchorAdapterH(data);
        recyclerView.setAdapter(this.adapter);
    }

    @Override
    public String returnLogicPageTitle() {
        PageTraceBuilder builder = new PageTraceBuilder();
        builder.setCategory("搜索");
        builder.setSubCategory("主播");
        return builder.build();
    }

    @Override
    public void showNoContent() {
        showPlaceView(getNoSearchView());
    }
}
