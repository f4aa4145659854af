/*
 * Shows one category's live-stream recommendations, as a two-row horizontal grid on tablets and as
 * a vertical list on other devices, and reacts to taps by opening playback or the "more" list. The
 * presenter is built from the category id and delivers pages through renderRecommendList. The
 * first page replaces the adapter data, later pages are appended, and pageNumber advances after
 * each one. Each time the UI is set up or the configuration changes, setupRecyclerView builds a
 * fresh adapter that carries over the loaded data, so bindListeners must run after it to attach
 * the click listener to that adapter.
 */
package com.ximalaya.ting.android.car.business.module.home.live;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.CommonCarFragment;
import com.ximalaya.ting.android.car.base.util.CollectionUtils;
import com.ximalaya.ting.android.car.base.util.DeviceUtils;
import com.ximalaya.ting.android.car.base.util.ResourceUtils;
import com.ximalaya.ting.android.car.business.module.home.live.adapter.LiveRecommendAdapterH;
import com.ximalaya.ting.android.car.business.module.home.live.adapter.LiveRecommendAdapterV;
import com.ximalaya.ting.android.car.business.module.home.live.contract.LiveRecommendContractPresenter;
import com.ximalaya.ting.android.car.business.module.home.live.contract.LiveRecommendView;
import com.ximalaya.ting.android.car.business.module.home.live.presenter.LiveRecommendPresenter;
import com.ximalaya.ting.android.car.carbusiness.live.LiveEntryLauncher;
import com.ximalaya.ting.android.car.carbusiness.module.play.PlayManager;
import com.ximalaya.ting.android.car.carbusiness.player.PlayerController;
import com.ximalaya.ting.android.car.carbusiness.reqeust.bean.LiveRecommendMulityItem;
import com.ximalaya.ting.android.car.carbusiness.trace.TraceBuilder;
import com.ximalaya.ting.android.car.opensdk.model.live.liveContent.IOTLive;
import com.ximalaya.ting.android.car.tools.FragmentUtils;
import com.ximalaya.ting.android.car.tracker.TraceEventFactory;
import com.ximalaya.ting.android.car.ui.binder.recycler.CarRecyclerBinder;
import com.ximalaya.ting.android.car.ui.list.decoration.ColorDividerDecoration;
import com.ximalaya.ting.android.car.ui.list.decoration.GridDividerDecoration;
import com.ximalaya.ting.android.car.xmtrace.PageTraceBuilder;

import java.util.List;

/** 首页推荐页 */
public class LiveRecommendFragment extends CommonCarFragment<LiveRecommendContractPresenter>
        implements LiveRecommendView, View.OnClickListener {
    /**
     * Category whose recommendations are loaded; it is passed to the presenter and forwarded to
     * the live-play and "more" screens.
     */
    private int categoryId = 0;
    private BaseMultiItemQuickAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Page the next delivered result belongs to: 1 means the result replaces the list, and higher
     * values append; it is also handed to startLivePlay.
     */
    private int pageNumber = 1;

    /**
     * Bare category name, without the "首页直播推荐" prefix that the copy in the arguments carries.
     */
    private String title;

    /**
     * Created once and reused, so the remove-then-add in setupRecyclerView leaves a single copy
     * after repeated rebuilds.
     */
    private ColorDividerDecoration itemDecoration;
    private GridDividerDecoration gridDecoration;

    public LiveRecommendFragment() {
    }

    /**
     * Puts the prefixed title and the category id in the arguments and also sets both fields
     * directly; for example, name "音乐" stores "首页直播推荐音乐" in the bundle while title becomes "音乐".
     */
    public static LiveRecommendFragment newInstance(int categoryid, String name) {
        Bundle bundle = new Bundle();
        LiveRecommendFragment mFindRadioHomePageFragment = new LiveRecommendFragment();

        bundle.putString("bundle_key_title", "首页直播推荐" + name);
        bundle.putInt("bundle_key_category_bundle_id", categoryid);

        mFindRadioHomePageFragment.setArguments(bundle);
        mFindRadioHomePageFragment.setCategoryId(categoryid);
        mFindRadioHomePageFragment.setTitle(name);
        return mFindRadioHomePageFragment;
    }

    private void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    /* 绑定点击事件 */
    private void bindListeners() {
        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            int viewType = baseQuickAdapter.getItemViewType(i);

            // View type 2 is the "more" row: it opens the full list for this category and skips
            // playback and tracking.
            if (viewType == 2) {
                // 点击更多
                FragmentUtils.openLiveMoreList(categoryId, title);
                return;
            }
            // The tapped position i indexes both the adapter data and the live list extracted from
            // it; that list goes to the player along with the page number and category.
            List<IOTLive> lives = LiveEntryLauncher.extractLives(adapter.getData());
            FragmentUtils.startLivePlay(lives, i, pageNumber, categoryId, true);
            // 打点上报
            TraceBuilder eventBuilder = createTracker("liveRecommendPage");
            eventBuilder.setEvent("listItem");
            eventBuilder.put("liveId", lives.get(i).getLiveId());
            eventBuilder.put("roomId", lives.get(i).getRoomId());
            eventBuilder.put("position", i);
            eventBuilder.track();
        });
    }

    /* 设置列表 */
    private void setupRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_live_recommend);
        CarRecyclerBinder.bind(this, recyclerView);
        // A GridLayoutManager with orientation 0 (horizontal) and span 2 lays the items out in two
        // rows that scroll sideways.
        if (DeviceUtils.isTablet()) {
            recyclerView.setLayoutManager(new GridLayoutManager(_mActivity, 2, 0, false));
            // 横竖屏显示不同效果
            if (itemDecoration == null) {
                itemDecoration = new ColorDividerDecoration(
                        ResourceUtils.getResourceValue(R.dimen.car_item_dividerHeight),
                        ResourceUtils.getResourceValue(R.dimen.car_item_divider_padding));
            }
            // Removing before adding keeps exactly one divider when this method runs again after a
            // configuration change.
            recyclerView.removeItemDecoration(itemDecoration);
            recyclerView.addItemDecoration(itemDecoration);

            // Every call builds a new adapter seeded with the old adapter's data, so a rebuild
            // keeps the loaded items; listeners are not carried over.
            if (adapter != null && adapter.getData() != null) {
                adapter = new LiveRecommendAdapterH(adapter.getData());
            } else {
                adapter = new LiveRecommendAdapterH(null);
            }
            // In a horizontal grid the span counts rows, so the "more" item returning 2 fills both
            // rows of its column while live items take one row each.
            adapter.setSpanSizeLookup((gridLayoutManager, i) -> {
                LiveRecommendMulityItem item = (LiveRecommendMulityItem) adapter.getData().get(i);
                // "更多"项占满一行
                if (item.getItemType() == 2) {
                    return 2;
                }
                return 1;
            });

            recyclerView.removeItemDecoration(gridDecoration);
            adapter.bindToRecyclerView(recyclerView);
        } else {
            // The phone path drops the tablet divider in case the list was previously set up for a
            // tablet.
            recyclerView.removeItemDecoration(itemDecoration);
            recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity, RecyclerView.VERTICAL, false));
            if (adapter != null && adapter.getData() != null) {
                adapter = new LiveRecommendAdapterV(adapter.getData());
            } else {
                adapter = new LiveRecommendAdapterV(null);
            }
            adapter.bindToRecyclerView(recyclerView);
        }
    }

    /* 创建上报 */
    private TraceBuilder createTracker(String type) {
        // Builds a tracking event on page "mainPage" whose path is "livePage" followed by the
        // given type.
        TraceBuilder trace = TraceEventFactory.create();
        trace.setPage("mainPage");

        String paths[] = {"livePage", type};
        trace.setPath(paths);
        return trace;
    }

    private void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void renderRecommendList(List<LiveRecommendMulityItem> models, boolean isLastPage) {
        // A null models list marks a failed load: the list is hidden and the network error is
        // shown. For example, a first call with 10 items sets the data and moves pageNumber from 1
        // to 2, and the next call appends. isLastPage turns off further load-more.
        showNormalContent();
        if (models != null) {
            recyclerView.setVisibility(View.VISIBLE);
            if (pageNumber == 1) {
                adapter.setNewData(models);
            } else {
                adapter.addData(models);
            }
            pageNumber++;
            adapter.loadMoreComplete();
            if (isLastPage) {
                adapter.setEnableLoadMore(false);
            }
        } else {
            recyclerView.setVisibility(View.GONE);
            showNetError();
        }
    }

    @Override
    protected LiveRecommendContractPresenter createPresenter() {
        // Restores the fields from the arguments first, so a re-created fragment keeps its
        // category and bare title.
        Bundle args = getArguments();
        // The category id falls back to the current field when the key is absent. The title is
        // taken from the bundle only when it is still null and carries the prefix, so "首页直播推荐音乐"
        // gives "音乐".
        if (args != null) {
            categoryId = args.getInt("bundle_key_category_bundle_id", categoryId);
            String bundleTitle = args.getString("bundle_key_title");
            if (title == null && bundleTitle != null && bundleTitle.startsWith("首页直播推荐")) {
                title = bundleTitle.substring("首页直播推荐".length());
            }
        }
        return new LiveRecommendPresenter(categoryId);
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        // setupRecyclerView must come first, because bindListeners attaches to the adapter it
        // creates.
        super.initUi(savedInstanceState);
        setupRecyclerView();
        bindListeners();
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.fragment_live_recommend;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The list is rebuilt with a new adapter, which inflates fresh item views, and the click
        // listener is attached again to that adapter.
        super.onConfigurationChanged(newConfig);
        setupRecyclerView();
        bindListeners();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    @Override
    public String returnLogicPageTitle() {
        // Builds the logical page title from page "首页" and the titles "直播" and "推荐页", in that
        // order.
        PageTraceBuilder builder = new PageTraceBuilder();
        builder.addPage("首页");
        builder.addTitle("直播");
        builder.addTitle("推荐页");
        return builder.build();
    }

    /* 刷新播放状态 */
    @Override
    public void refreshPlayingState() {
        // Returns early when CollectionUtils reports the adapter as empty.
        if (CollectionUtils.isEmpty(this.adapter)) {
            return;
        }

        // lastPosition is the row the adapter most recently drew as playing, or -1 if none.
        int lastPosition;
        if (adapter instanceof LiveRecommendAdapterH) {
            lastPosition = ((LiveRecommendAdapterH) adapter).getPlayingPosition();
        } else {
            lastPosition = ((LiveRecommendAdapterV) adapter).getPlayingPosition();
        }

        int curPosition = -1;
        for (int i = 0; i < adapter.getData().size(); i++) {
            LiveRecommendMulityItem item;
            if (adapter instanceof LiveRecommendAdapterH) {
                item = (LiveRecommendMulityItem) ((LiveRecommendAdapterH) adapter).getData().get(i);
            } else {
                item = (LiveRecommendMulityItem) ((LiveRecommendAdapterV) adapter).getData().get(i);
            }
            // Only type-1 rows carry a live entry; the scan stops at the first one that matches
            // the playing id while the player is playing.
            if (item.getItemType() == 1) {
                IOTLive old = item.getIOTLive();
                if (PlayManager.getInstance().getPlayingLiveId() == old.getLiveId() && PlayerController.isPlaying()){
                    curPosition = i;
                    break;
                }
            }
        }

        // Both rows are redrawn so the old one loses its highlight and the new one gains it; if
        // playback moved from row 3 to row 5, rows 3 and 5 are notified, and rebinding row 5
        // updates the adapter's playing position.
        if (lastPosition != -1) {
            adapter.notifyItemChanged(lastPosition);
        }
        if (curPosition != -1) {
            adapter.notifyItemChanged(curPosition);
        }

    }
}
