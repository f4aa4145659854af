/*
 * Lists the tracks found for a search word. Tapping a row plays that track, opens the play page
 * and sends a click trace event. The presenter loads pages of results. showTrackList decides
 * whether a page replaces or extends the list, drives the adapter's load-more footer state, and
 * switches between the list and the no-result placeholder. Scrolling to the end asks the presenter
 * for the next page through the load-more listener. On a configuration change the adapter and grid
 * are rebuilt over the same data, and the listeners are attached again.
 */
package com.ximalaya.ting.android.car.business.module.home.search;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.car.ui.list.decoration.GridItemDecoration;
import com.ximalaya.ting.android.car.ui.helper.recycler.CarRecyclerBinder;
import com.ximalaya.ting.android.car.base.CommonCarFragment;
import com.ximalaya.ting.android.car.base.util.CollectionUtils;
import com.ximalaya.ting.android.car.base.util.DeviceUtils;
import com.ximalaya.ting.android.car.business.module.home.search.adapter.SearchTrackResultAdapterH;
import com.ximalaya.ting.android.car.business.module.home.search.contract.SearchTrackPresenter;
import com.ximalaya.ting.android.car.business.module.home.search.contract.SearchTrackView;
import com.ximalaya.ting.android.car.business.module.home.search.presenter.SearchTrackPresenterImpl;
import com.ximalaya.ting.android.car.carbusiness.trace.TraceBuilder;
import com.ximalaya.ting.android.car.carbusiness.helper.TrackHelper;
import com.ximalaya.ting.android.car.statistics.TraceEventFactory;
import com.ximalaya.ting.android.car.opensdk.model.album.IOTAnnouncer;
import com.ximalaya.ting.android.car.opensdk.model.track.IOTTrackFull;
import com.ximalaya.ting.android.car.tools.FragmentUtils;
import com.ximalaya.ting.android.car.xmtrace.PageTraceBuilder;

import java.util.List;

public class SearchTrackFragmentH
        extends CommonCarFragment<SearchTrackPresenter>
        implements SearchTrackView {
    /**
     * Assigned in initRecyclerView; setupAdapter and the load-more binding both need it set first.
     */
    private RecyclerView recyclerView;
    private SearchTrackResultAdapterH adapter;
    /**
     * Created lazily and kept across rebuilds so the same instance can later be removed.
     */
    private GridItemDecoration decoration;

    public static SearchTrackFragmentH newInstance(String keyword, String name) {
        SearchTrackFragmentH fragment = new SearchTrackFragmentH();
        Bundle bundle = new Bundle();
        bundle.putString("bundle_key_search_word", keyword);
        bundle.putString("bundle_key_name", name);
        // The type argument is fixed at 1 for this page.
        bundle.putInt("bundle_key_type", 1);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setupItemListeners() {
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            IOTTrackFull item = (IOTTrackFull) adapter.getData().get(position);
            TrackHelper.playTrack(item);
            FragmentUtils.openPlayPage();
            TraceBuilder builder = TraceEventFactory.create();//声音-列表点击事件

            builder.setSrcPage("searchPage");

            builder.setSrcModule("searchTrackPage");

            builder.setItem("listItem");
            // position is the adapter index of the tapped row, the same index used to read the
            // item.
            builder.put("position", position);
            builder.put("trackId", item.getId());

            builder.send();

        });

        // Load-more is tied to recyclerView, so this must run after initRecyclerView has assigned
        // it.
        adapter.setOnLoadMoreListener(() -> getPresenter().loadMore(), recyclerView);
    }

    private void setupAdapter() {
        // Carries the shown tracks over to the new adapter; on the first call adapter is null and
        // the adapter starts with null.
        List<IOTTrackFull> preSet = adapter != null ? adapter.getData() : null;
        if (decoration == null) {
            decoration = new GridItemDecoration();
        }
        adapter = new SearchTrackResultAdapterH(preSet);
        if (DeviceUtils.isHorizontal()) {
            // Removing first stops the decoration from being added twice when a change keeps the
            // screen horizontal.
            recyclerView.removeItemDecoration(decoration);
            recyclerView.addItemDecoration(decoration);
        } else {
            // Outside horizontal mode the grid has no decoration.
            recyclerView.removeItemDecoration(decoration);
        }
        // Span count is 2 when horizontal and 1 otherwise, so 5 tracks fill 3 rows when horizontal
        // and 5 rows otherwise.
        recyclerView.setLayoutManager(new GridLayoutManager(getCActivity(), DeviceUtils.isHorizontal() ? 2 : 1));
        recyclerView.setAdapter(adapter);
    }

    private void initRecyclerView() {
        // Looks up the list by a fixed view id inside the container layout.
        recyclerView = (RecyclerView) findViewById(2131231264);
        CarRecyclerBinder.bind(this, recyclerView);
        setupAdapter();
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        super.initUi(savedInstanceState);
        initRecyclerView();
        // The listeners need the adapter and list that initRecyclerView creates, so they are set
        // after it.
        setupItemListeners();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The new adapter starts without the click and load-more listeners, so they are attached
        // again.
        setupAdapter();
        setupItemListeners();
    }

    @Override
    public String returnLogicPageTitle() {
        PageTraceBuilder builder = new PageTraceBuilder();
        builder.setModuleName("搜索");
        builder.setPageName("声音");
        return builder.build();
    }

    @Override
    protected SearchTrackPresenter createPresenter() {
        return new SearchTrackPresenterImpl();
    }

    @Override
    public int getContainerLayoutId() {
        return 2131427480;
    }

    @Override
    public void showNoContent() {
        showPlaceView(getNoSearchView());
    }

    @Override
    public void showTrackList(List<IOTTrackFull> trackList, boolean isLoadMore, boolean isSuccess, boolean hasMore) {
        // Three cases: a failed load-more while tracks are already shown, an empty result, and a
        // non-empty result.
        if (isLoadMore && !isSuccess && !CollectionUtils.isEmpty(adapter.getData())) {
            // The tracks already shown stay, and the footer switches to its failed state; a failed
            // load-more with no rows shown goes on to the branches below.
            adapter.loadMoreFail();
        } else if (CollectionUtils.isEmpty(trackList)) {
            if (isLoadMore) {
                showNormalContent();
                recyclerView.setVisibility(View.VISIBLE);
                // An empty further page keeps the list visible and marks the end of
                // paging.
                adapter.loadMoreEnd();
            } else {
                // A first page with no tracks, which also covers a failed first load with no list,
                // shows the placeholder and hides the list.
                showNoContent();
                recyclerView.setVisibility(View.GONE);
            }
        } else {
            showNormalContent();
            recyclerView.setVisibility(View.VISIBLE);
            // When isLoadMore is true the tracks are appended; otherwise they replace the current
            // data.
            if (isLoadMore) {
                adapter.addData(trackList);
            } else {
                adapter.setNewData(trackList);
            }
            // hasMore leaves paging open; otherwise the footer shows that the list has ended.
            if (hasMore) {
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }
        }
    }

    /**
     * Announcer results are ignored on this page.
     */
    @Override
    public void showAnnouncerList(List<IOTAnnouncer> anchorList, boolean isSuccess, boolean isLoadMore, boolean hasMore) {

    }
}
