/*
 * Shows a mixed list of recommended results for a search word and sends a tap on a row to the page
 * or action that matches the row's type. The presenter made in createPresenter drives the view
 * through showLoading, showNoContent and showRecommendList, which hide the list or fill it. initUi
 * builds the RecyclerView first and then attaches the click listener. On a configuration change
 * the adapter is recreated over the same data list and the listener is attached again, so
 * initItemClickListener must always run after setupAdapter.
 */
package com.ximalaya.ting.android.car.business.module.home.search;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.car.ui.list.decoration.ColorDividerDecoration;
import com.ximalaya.ting.android.car.ui.helper.recycler.CarRecyclerBinder;
import com.ximalaya.ting.android.car.base.CommonCarFragment;
import com.ximalaya.ting.android.car.base.util.ResourceUtils;
import com.ximalaya.ting.android.car.base.util.ToastUtils;
import com.ximalaya.ting.android.car.business.model.MultiRecommendBean;
import com.ximalaya.ting.android.car.business.module.home.search.adapter.SearchRecommendDocAdapter;
import com.ximalaya.ting.android.car.business.module.home.search.contract.SearchRecommendPresenter;
import com.ximalaya.ting.android.car.business.module.home.search.contract.SearchRecommendView;
import com.ximalaya.ting.android.car.business.module.home.search.presenter.SearchRecommendPresenterImpl;
import com.ximalaya.ting.android.car.carbusiness.convert.LiveConverter;
import com.ximalaya.ting.android.car.carbusiness.player.PlayerController;
import com.ximalaya.ting.android.car.carbusiness.helper.TrackHelper;
import com.ximalaya.ting.android.car.carbusiness.helper.LiveEntryLauncher;
import com.ximalaya.ting.android.car.opensdk.model.live.liveContent.IOTLive;
import com.ximalaya.ting.android.car.opensdk.model.search.IOTSearchItem;
import com.ximalaya.ting.android.car.tools.FragmentUtils;
import com.ximalaya.ting.android.car.xmtrace.PageTraceBuilder;
import com.ximalaya.ting.android.opensdk.model.IOT.IOTAlbum;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索-精选
 */
public class SearchRecommendFragment extends CommonCarFragment<SearchRecommendPresenter> implements SearchRecommendView {

    /**
     * Assigned in initRecyclerView; every view callback below assumes initUi has already run.
     */
    private RecyclerView recyclerView;
    /**
     * Replaced on every setupAdapter call, so anything bound to the old instance, such as the
     * click listener, is lost.
     */
    private SearchRecommendDocAdapter adapter;

    public static SearchRecommendFragment newInstance(String keyword, String name) {
        Bundle bundle = new Bundle();
        bundle.putString("bundle_key_search_word", keyword);
        bundle.putString("bundle_key_name", name);
        SearchRecommendFragment fragment = new SearchRecommendFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initItemClickListener() {
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            // Each row wraps a list of items and only the first one is read, so a row must carry
            // at least one item.
            MultiRecommendBean data = (MultiRecommendBean) adapter.getData().get(position);
            IOTSearchItem iotSearchItem = (IOTSearchItem) data.getItems().get(0);
            int itemType = data.getItemType();
            // Types 1 to 5 each lead to a target; any other type falls through and the tap does
            // nothing.
            switch (itemType) {
                case 1:
                    FragmentUtils.openItemPage(iotSearchItem.getId());
                    break;
                case 2:
                    IOTAlbum album = iotSearchItem.getAlbum();
                    // A missing album shows a toast and returns before the presenter is called.
                    if (album == null) {
                        ToastUtils.showToast("数据异常，该专辑可能已下架");
                        return;
                    }
                    // The presenter gets both the search item id and its album's id.
                    getPresenter().handleAlbumItemClick(iotSearchItem.getId(), album.getId());
                    break;
                case 3:
                    FragmentUtils.openAnchorPage(iotSearchItem.getUid(), iotSearchItem.getNickName());
                    break;
                case 4:
                    // The track is built from the search item, and the callback object keeps a
                    // reference to this fragment.
                    PlayerController.play(TrackHelper.fromSearchItem(iotSearchItem), true, new SearchRecommendPlayCallback(this));
                    break;
                case 5:
                    // The live page gets a one-element list built from this item.
                    List<IOTLive> iotLive = new ArrayList<>();
                    iotLive.add(LiveConverter.fromSearchItem(iotSearchItem));
                    FragmentUtils.openLivePlayPage(iotLive,0,1,-1,true);
                    // After the page opens, the live entry is also launched with the item's name,
                    // nickname, room id, id, uid and large cover.
                    LiveEntryLauncher.launch(iotSearchItem.getName(),iotSearchItem.getNickName(),
                            iotSearchItem.getRoomId(),iotSearchItem.getId(),iotSearchItem.getUid(),iotSearchItem.getCoverLarge());
                    break;
            }
        });
    }

    private void setupAdapter() {
        // Reuses the old adapter's data so a rebuilt adapter shows the same rows; on the first
        // call adapter is null and the new adapter gets null.
        List<MultiRecommendBean> preSet = adapter != null ? adapter.getData() : null;
        adapter = new SearchRecommendDocAdapter(preSet);
        recyclerView.setAdapter(adapter);
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(2131231264);
        CarRecyclerBinder.bind(this, recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setNestedScrollingEnabled(true);
        // Divider colour is 0 and its height comes from a dimension resource.
        recyclerView.addItemDecoration(new ColorDividerDecoration(0, ResourceUtils.getDimension(2131099996)));
        setupAdapter();
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        super.initUi(savedInstanceState);
        // The listener needs the adapter created in initRecyclerView, so this order is required.
        initRecyclerView();
        initItemClickListener();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The fresh adapter has no click listener, so it must be set again.
        setupAdapter();
        initItemClickListener();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    @Override
    public String returnLogicPageTitle() {
        PageTraceBuilder builder = new PageTraceBuilder();
        builder.setModuleName("搜索");
        builder.setPageName("精选");
        return builder.build();
    }

    @Override
    protected SearchRecommendPresenter createPresenter() {
        return new SearchRecommendPresenterImpl();
    }

    @Override
    public int getContainerLayoutId() {
        return 2131427480;
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // Hides the list while the inherited loading state is shown.
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showNoContent() {
        // Shows the no-result placeholder; the list's visibility is not changed here.
        showPlaceView(getNoSearchView());
    }

    @Override
    public void showRecommendList(List<MultiRecommendBean> recommendBeanList) {
        // Replaces all rows, shows the list again after showLoading hid it, and scrolls back to
        // the first row for the new result.
        adapter.setNewData(recommendBeanList);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.smoothScrollToPosition(0);
    }
}
