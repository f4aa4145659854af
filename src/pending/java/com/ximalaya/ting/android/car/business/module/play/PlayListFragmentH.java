/*
 * Shows the track play list as a dialog panel, switching between a landscape and a portrait layout
 * and rebuilding its views when the configuration changes. The presenter drives it through the
 * IPlayListView callbacks: loading and paging tracks, the order label and tag, play-mode text and
 * whether the order controls show. The page counter is shared with the presenter through
 * getPage/setPage, and a value of 0 makes the next delivered batch replace the list. Clicks go
 * back to the presenter and are also reported as statistics events. A RefreshEvent received on the
 * main thread closes the panel.
 */
package com.ximalaya.ting.android.car.business.module.play;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.DefaultDialogTempleteFragment;
import com.ximalaya.ting.android.car.base.util.AppContext;
import com.ximalaya.ting.android.car.base.util.CollectionUtils;
import com.ximalaya.ting.android.car.base.util.ScreenUtils;
import com.ximalaya.ting.android.car.business.module.play.adapter.PlayListAdapterNew;
import com.ximalaya.ting.android.car.business.module.play.contract.PlayListContract;
import com.ximalaya.ting.android.car.business.module.play.presenter.PlayListPresenter;
import com.ximalaya.ting.android.car.business.module.util.RecyclerViewHelper;
import com.ximalaya.ting.android.car.carbusiness.config.CarConfig;
import com.ximalaya.ting.android.car.framework.event.EventBusHelper;
import com.ximalaya.ting.android.car.framework.mvp.presenter.BasePresenter2;
import com.ximalaya.ting.android.car.manager.PlayStateModule;
import com.ximalaya.ting.android.car.opensdk.model.track.IOTTrackFull;
import com.ximalaya.ting.android.car.statistic.StatisticsEvent;
import com.ximalaya.ting.android.car.view.IconTextView;
import com.ximalaya.ting.android.opensdk.model.PlayMode;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 播放列表面板
 */
public class PlayListFragmentH extends DefaultDialogTempleteFragment implements View.OnClickListener,
        PlayListContract.IPlayListView {

    private View playModeView;
    private TextView playModeText;
    private IconTextView playModeIcon;
    private LinearLayout orderLayout;
    private IconTextView orderIcon;
    private TextView orderText;
    private TextView playListText;
    private PlayListAdapterNew adapter;
    private RecyclerView trackList;
    /**
     * Number of non-empty batches added since the presenter last set it; 0 means the next
     * onTracksLoaded clears the adapter before adding.
     */
    private int page;

    @Override
    protected BasePresenter2 createPresenter() {
        return createPlayListPresenter();
    }

    /**
     * Static factory: the new fragment gets an empty Bundle through g before it is returned.
     */
    public static PlayListFragmentH loadConstraintSets() {
        Bundle args = new Bundle();
        PlayListFragmentH playListFragmentH = new PlayListFragmentH();
        playListFragmentH.g(args);
        return playListFragmentH;
    }


    /**
     * Protected so a subclass can supply a different presenter; createPresenter returns whatever
     * this gives.
     */
    protected PlayListContract.IPlayListPresenter createPlayListPresenter() {
        return new PlayListPresenter();
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        // Registering here and unregistering in K bracket the time during which onEvent can
        // receive a RefreshEvent.
        EventBusHelper.register(this);
    }

    @Override
    public void K() {
        super.K();
        EventBusHelper.unregister(this);
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        super.onViewReady(savedInstanceState);
        initViews();
    }

    /**
     * Re-run on every onViewReady, including from onConfigurationChanged; it finishes by asking
     * the presenter for the play list.
     */
    private void initViews() {
        playModeView = findView(R.id.play_mode);
        playModeText = (TextView) findView(R.id.play_mode_text);
        playModeIcon = (IconTextView) findView(R.id.ic_play_mode);
        orderLayout = (LinearLayout) findView(R.id.ll_order);
        orderIcon = (IconTextView) findView(R.id.ic_order);
        orderText = (TextView) findView(R.id.tv_order);
        playListText = (TextView) findView(R.id.tv_play_list);

        // The adapter is built only once, so its tracks and listeners outlive a rebuild of the
        // views.
        if (adapter == null) {
            adapter = new PlayListAdapterNew(this);
            adapter.setLoadMoreView(new LoadMoreView() {
                @Override
                public int getLayoutId() {
                    // CarConfig picks the footer layout; both layouts must contain the three ids
                    // returned below for the end, fail and loading states.
                    return CarConfig.useLoadMoreFooter() ? R.layout.layout_load_more_footer : R.layout.layout_one_key_footer;
                }

                @Override
                protected int getLoadEndViewId() {
                    return R.id.no_more_data;
                }

                @Override
                protected int getLoadFailViewId() {
                    return R.id.error;
                }

                @Override
                protected int getLoadingViewId() {
                    return R.id.tv_loading;
                }
            });
            adapter.setOnItemClickListener(this::onTrackItemClick);
            adapter.setOnLoadMoreListener(this::onLoadMore, trackList);
        }

        // The RecyclerView is looked up again on every call, so after a rebuild the same adapter
        // is attached to the current list view.
        trackList = (RecyclerView) findView(R.id.track_list);
        RecyclerViewHelper.setupRecyclerView(this, trackList);
        trackList.setLayoutManager(new LinearLayoutManager(n()));
        trackList.setAdapter(adapter);
        findView(R.id.ll_order).setOnClickListener(this);
        // With radio or live playing, the play-mode button is hidden and gets no click listener;
        // showOrderControls still sets it visible again.
        if (PlayStateModule.getInstance().isPlayingRadio() || PlayStateModule.getInstance().isPlayingLive()) {
            findView(R.id.play_mode).setVisibility(View.GONE);
        } else {
            findView(R.id.play_mode).setOnClickListener(this);
        }
        ((PlayListContract.IPlayListPresenter) getPresenter()).loadPlayList();
    }

    /**
     * The presenter receives the whole adapter list plus the index, so it starts playback inside
     * the current list; the statistics event records the same index and the tapped track's id.
     */
    private void onTrackItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        IOTTrackFull track = (IOTTrackFull) adapter.getItem(position);
        ((PlayListContract.IPlayListPresenter) getPresenter()).playTrack(adapter.getData(), position);
        StatisticsEvent.create().page("playTrackListPage")
                .item("listItem")
                .put("position", position)
                .put("trackId", track.getId())
                .send();
    }

    private void onLoadMore() {
        ((PlayListContract.IPlayListPresenter) getPresenter()).loadMoreTracks();
    }

    @Override
    public int getContentLayoutId() {
        // Read on each call, so the layout follows the orientation at the time it is requested.
        boolean isH = ScreenUtils.isLandscape();
        return isH ? R.layout.fra_play_list_horizontal : R.layout.fra_play_list_vertical;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds views with a null state, which also calls loadPlayList, and then asks the
        // presenter to reload.
        onViewReady(null);
        ((PlayListContract.IPlayListPresenter) getPresenter()).reload();
    }

    @Override
    public void onCloseRequested() {
        // Also the handler for RefreshEvent, so an event-driven close sends the same dismiss
        // statistic.
        dismissDialog();
        StatisticsEvent.create().page("playTrackListPage")
                .item("dialogDismiss").send();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.play_mode:
                ((PlayListContract.IPlayListPresenter) getPresenter()).switchPlayMode();
                // Read after switchPlayMode, so the logged mode is what the player reports after
                // the switch call.
                PlayMode playMode = XmPlayerManager.getInstance(AppContext.getAppContext()).getPlayMode();
                StatisticsEvent.create().page("playTrackListPage")
                        .item("playModeIcon")
                        .put("playMode", StatisticsEvent.playModeName(playMode))
                        .send();
                break;
            case R.id.ll_order:
                boolean isPositive;
                // The tag is read before switchPlayOrder, so the event logs the order as it stood
                // before the switch; a missing tag counts as false.
                Object object = orderText.getTag(R.id.play_order_id);
                if (object != null) {
                    isPositive = (boolean) object;
                } else {
                    isPositive = false;
                }
                ((PlayListContract.IPlayListPresenter) getPresenter()).switchPlayOrder();
                StatisticsEvent.create().page("playTrackListPage")
                        .item("playOrderIcon")
                        .put("playOrder", StatisticsEvent.playOrderName(isPositive))
                        .send();
                break;
        }
    }

    @Override
    public void updateOrder(boolean isOrder) {
        // The text names the current order while the icon shows the opposite one; the boolean tag
        // is what onClick reads back.
        if (isOrder) {
            orderText.setText("正序");
            orderText.setTag(R.id.play_order_id, isOrder);
            orderIcon.setText(R.string.car_icon_list_order_inverse);
        } else {
            orderText.setText("倒序");
            orderText.setTag(R.id.play_order_id, isOrder);
            orderIcon.setText(R.string.car_icon_list_order_positive);
        }
    }

    @Override
    public void showOrderControls() {
        orderLayout.setVisibility(View.VISIBLE);
        playModeView.setVisibility(View.VISIBLE);
        playListText.setVisibility(View.GONE);
    }

    @Override
    public void hideOrderControls() {
        orderLayout.setVisibility(View.GONE);
        playModeView.setVisibility(View.GONE);
        playListText.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPlayMode(PlayMode mode) {
        // Only random and list modes are handled; any other mode leaves the text and icon
        // unchanged.
        if (mode == PlayMode.PLAY_MODEL_RANDOM) {
            playModeText.setText("随机播放");
            playModeIcon.setText(R.string.car_icon_play_random);
        } else if (mode == PlayMode.PLAY_MODEL_LIST) {
            playModeText.setText("顺序播放");
            playModeIcon.setText(R.string.car_icon_play_order);
        }
    }

    @Override
    public void onTracksLoaded(List<IOTTrackFull> newTracks) {
        // Checked before the page-0 clear: if the adapter is empty on entry, normal content is
        // restored first.
        if (isListEmpty()) {
            showNormalContent();
        }
        // Example: page 0 with 20 tracks clears the list, adds 20, sets page to 1 and completes
        // load-more; a later empty batch then reaches loadMoreEnd.
        if (page == 0) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
        if (CollectionUtils.isNotEmpty(newTracks)) {
            adapter.addData(newTracks);
            page++;
        } else if (!isListEmpty()) {
            adapter.loadMoreEnd();
            return;
        } else {
            showNoContent();
        }
        adapter.loadMoreComplete();
    }

    @Override
    public void showLoadMoreEnd() {
        adapter.loadMoreEnd();
    }

    @Override
    public void showLoadMoreFail() {
        adapter.loadMoreFail();
    }

    @Override
    public void refreshList() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean isListEmpty() {
        // Null or empty data both count as empty.
        return CollectionUtils.isNullOrEmpty(adapter.getData());
    }

    @Override
    public int getPage() {
        return page;
    }

    @Override
    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public String getPageTitle() {
        return "声音播放列表页";
    }

    public static void postRefreshEvent() {
        // Static, so any caller can close an open panel without a reference to it; it hands a new
        // RefreshEvent to the instance from EventBus.a().
        EventBus.a().d(new RefreshEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent event) {
        // Runs on the main thread because of the subscription's thread mode, so dismissing the
        // dialog here touches views on the right thread.
        onCloseRequested();
    }

    @Override
    public void initData(Bundle bundle) {
    }

    @Override
    public boolean isOptionEnabled() {
        return true;
    }

    /**
     * Posted to close an open play list dialog.
     */
    private static class RefreshEvent {

    }

}
