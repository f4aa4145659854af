/*
 * Shows a grid of recommendation cards, reloads them on a timer while the page is resumed, and
 * starts, pauses or resumes playback of a card. onCreated builds the list view and adapter, picks
 * a grid by orientation and binds click handlers. The presenter pushes data back through
 * showRecommendItems. A card click either asks the presenter to open a secondary page or goes to
 * togglePlay, which keeps isPaused and playingPosition between taps. onResume and onPause share
 * one Handler to schedule refreshTask, carrying the time left across a pause, and both resume and
 * play events can raise a pop dialog.
 */
package com.ximalaya.ting.android.car.business.module.home.recommend;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.CommonCarFragment;
import com.ximalaya.ting.android.car.base.util.BundleUtil;
import com.ximalaya.ting.android.car.base.util.DeviceUtil;
import com.ximalaya.ting.android.car.base.util.ResourceUtils;
import com.ximalaya.ting.android.car.base.util.ToastUtil;
import com.ximalaya.ting.android.car.business.module.common.TraceBinder;
import com.ximalaya.ting.android.car.business.module.home.recommend.contract.RecommendContract;
import com.ximalaya.ting.android.car.business.module.home.recommend.adapter.RecommendAdapter;
import com.ximalaya.ting.android.car.business.module.home.recommend.model.RecommendItem;
import com.ximalaya.ting.android.car.business.module.home.recommend.presenter.RecommendPresenterImpl;
import com.ximalaya.ting.android.car.business.module.pop.PopManager;
import com.ximalaya.ting.android.car.business.module.pop.show.PopDialogShower;
import com.ximalaya.ting.android.car.business.module.pop.dialog.OneKeyPlayDialog;
import com.ximalaya.ting.android.car.framework.mvp.base.BasePresenter2;
import com.ximalaya.ting.android.car.manager.PlayStateModule;
import com.ximalaya.ting.android.car.opensdk.model.recommend.IOTCardVO;
import com.ximalaya.ting.android.car.xmtrace.TraceBuilder;
import com.ximalaya.ting.android.opensdk.model.PlayMode;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.lucasr.twowayview.TwoWayLayoutManager;
import org.lucasr.twowayview.widget.SpannableGridLayoutManager;
import org.lucasr.twowayview.widget.TwoWayView;

public class RecommendFragmentH extends CommonCarFragment implements RecommendContract.RecommendView {
    private TwoWayView recyclerView;
    private SpannableGridLayoutManager layoutManager;
    private RecommendAdapter adapter;

    // Recommendations are reloaded every 10 minutes while the page is resumed
    private int refreshIntervalMs = 1000 * 60 * 10;
    /**
     * Stays zero until the first pause, so the first resume computes a huge elapsed time and a
     * negative delay, which makes the first refresh run right away.
     */
    private long lastPauseTime = 0;
    /**
     * Built without a Looper argument, so it posts to the thread that created the fragment;
     * refreshTask, onResume and onPause all use this one instance.
     */
    private Handler handler = new Handler();

    @Override
    protected BasePresenter2 createPresenter() {
        return newPresenter();
    }

    public static RecommendFragmentH newInstance() {
        Bundle args = new Bundle();
        RecommendFragmentH fragment = new RecommendFragmentH();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reports a failed one-key play load with a toast.
     */
    OneKeyPlayDialog.OneKeyPlayCallback oneKeyCallback = new OneKeyPlayDialog.OneKeyPlayCallback() {
        @Override
        public void onLoadFailed() {
            ToastUtil.showToast("获取一键听声音失败");
        }
    };

    /**
     * Reposts itself after each run, so once started it repeats every interval until onPause or
     * onResume removes it; with no presenter it skips the load but still reschedules.
     */
    Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            if (BundleUtil.isNotNull(getPresenter())) {
                ((RecommendContract.RecommendPresenter) getPresenter()).loadRecommendData();
            }
            handler.postDelayed(refreshTask, refreshIntervalMs);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Clears any queued run first so repeated resumes never stack two timers.
        handler.removeCallbacks(refreshTask);
        // Elapsed time since the last pause is taken off the interval: paused 4 minutes gives a
        // 6-minute delay, paused 15 minutes gives minus 5 minutes and an immediate refresh. A zero
        // or negative elapsed time is clamped to 0, giving the full interval.
        long time = System.currentTimeMillis() - lastPauseTime;
        if (time <= 0) {
            time = 0;
        } else {
            time = System.currentTimeMillis() - lastPauseTime;
        }
        handler.postDelayed(refreshTask, refreshIntervalMs - time);

        // Resuming shows the pop dialog only when PopManager says one is due.
        if (PopManager.getInstance().shouldShowPop()) {
            new PopDialogShower(mActivity, v()).show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Read by onResume to work out how much of the interval is left.
        lastPauseTime = System.currentTimeMillis();
        handler.removeCallbacks(refreshTask);
    }

    /**
     * Layout manager and margins depend on orientation, so the list is rebuilt on rotation;
     * listeners are bound again because the rebuild makes a new adapter.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        initRecyclerView();
        bindItemListeners();
    }


    @Override
    protected void onCreated(Bundle savedInstanceState) {
        super.onCreated(savedInstanceState);
        initRecyclerView();
        bindItemListeners();
    }

    /**
     * Safe to call more than once: each call makes a new adapter but carries over the old one's
     * data, so cards survive a rotation.
     */
    private void initRecyclerView() {
        recyclerView = (TwoWayView) findViewById(R.id.rv_cards);

        TraceBinder.bind(this, recyclerView);

        if (BundleUtil.isNotNull(adapter) && BundleUtil.isNotNull(adapter.getData())) {
            adapter = new RecommendAdapter(adapter.getData());
        } else {
            adapter = new RecommendAdapter(null);
        }
        adapter.bindToRecyclerView(recyclerView);

        // Landscape uses a horizontal grid with size_20px side margins; portrait uses a vertical
        // grid with size_12px sides and a size_20px top margin.
        if (DeviceUtil.isLandscape()) {
            layoutManager = new SpannableGridLayoutManager(TwoWayLayoutManager.Orientation.HORIZONTAL, 2, 2);
            recyclerView.setLayoutManager(layoutManager);
            ((RelativeLayout.LayoutParams) recyclerView.getLayoutParams())
                    .setMargins(ResourceUtils.getDimension(R.dimen.size_20px), 0, ResourceUtils.getDimension(R.dimen.size_20px), 0);
        } else {
            layoutManager = new SpannableGridLayoutManager(TwoWayLayoutManager.Orientation.VERTICAL, 3, 3);
            recyclerView.setLayoutManager(layoutManager);
            ((RelativeLayout.LayoutParams) recyclerView.getLayoutParams())
                    .setMargins(ResourceUtils.getDimension(R.dimen.size_12px), ResourceUtils.getDimension(R.dimen.size_20px), ResourceUtils.getDimension(R.dimen.size_12px), 0);
        }
    }

    private void bindItemListeners() {
        // Must run after every initRecyclerView, since the listeners live on the adapter that call
        // replaces.
        adapter.setOnItemClickListener((adapter1, v, position) -> onItemClick(adapter1, v, position));
        adapter.setOnItemChildClickListener((adapter1, v, position) -> onItemChildClick(adapter1, v, position));
    }

    /**
     * The secondary-page check comes first; a card that is neither a secondary page nor one-key
     * play does nothing on click.
     */
    private void onItemClick(BaseQuickAdapter adapter1, View v, int position) {
        IOTCardVO IOTCardVO = ((List<RecommendItem>) this.adapter.getData()).get(position).getCardVO();

        if (this.adapter.isSecondaryPage(position)) {
            //次级页
            long cardId = IOTCardVO.getId();
            long segmentId = this.adapter.getSegmentId(position);
            String title = adapter.getCardTitle(position);

            if (BundleUtil.isNotNull(getPresenter())) {
                ((RecommendContract.RecommendPresenter) getPresenter()).openSecondaryPage(cardId, segmentId, title);
            }
        } else if (adapter.isOneKeyPlay(position)) {
            //一键听
            togglePlay(position);
        }
    }

    /**
     * Only the play background inside a card toggles playback; other child clicks are ignored.
     */
    private void onItemChildClick(BaseQuickAdapter adapter1, View v, int position) {
        if (v.getId() == R.id.iv_card_play_bg) {
            //播放控制
            togglePlay(position);
        }
    }

    /**
     * playingPosition of -1 means no card has been toggled yet; isPaused is true only after this
     * fragment paused the card at playingPosition.
     */
    boolean isPaused = false;
    int playingPosition = -1;
    /**
     * Three paths: tapping the card it paused resumes the player; tapping a card whose key is
     * playing pauses it; anything else asks the presenter to load and play that card. Example:
     * pause card 3, tap 3 again and it resumes; tap 5 and card 5 is loaded.
     */
    private void togglePlay(int position) {
        XmPlayerManager mgr = XmPlayerManager.getInstance(n());
        // List mode is set before every path, including plain resume.
        mgr.setPlayMode(PlayMode.PLAY_MODEL_LIST);
        RecommendItem recommendItem = ((List<RecommendItem>) adapter.getData()).get(position);
        // The key joins card id and segment id, e.g. card 12, segment 4 gives "12,4", and is
        // matched against PlayStateModule.
        String cardKey = recommendItem
                .getCardVO().getId() + "," + this.adapter.getSegmentId(position);
        if (isPaused && playingPosition == position) {
            mgr.play();
            refreshAdapter();
            isPaused = false;
        } else {
            playingPosition = position;
            isPaused = false;
            // Pauses only when this card's key is the one playing and the player is actually
            // playing; otherwise the card is treated as new.
            if (PlayStateModule.getInstance().isPlaying(cardKey) && mgr.isPlaying()) {
                if (XmPlayerManager.getInstance(n()).isPlaying()) {
                    Log.v("YuCollectMMM", "goto pause");
                    XmPlayerManager.getInstance(n()).pause();
                    refreshAdapter();
                    isPaused = true;
                }
            } else {
                Log.v("YuCollectMMM", "loadNew:" + mgr.isPlaying());
                long cardId = ((List<RecommendItem>) this.adapter.getData()).get(position).getCardVO().getId();
                long segmentId = this.adapter.getSegmentId(position);
                if (BundleUtil.isNotNull(getPresenter())) {
                    ((RecommendContract.RecommendPresenter) getPresenter()).playCard(cardId, segmentId);
                }
            }
        }
    }

    protected RecommendContract.RecommendPresenter newPresenter() {
        return new RecommendPresenterImpl();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fra_main_recommend_horizontal;
    }

    /**
     * A null list is still handed to the adapter; only the log needs the size.
     */
    @Override
    public void showRecommendItems(List<RecommendItem> recommendItems) {
        if (recommendItems != null) {
            Log.v("YuCollectMMM", "recommendMulityItems.size:" + recommendItems.size());
        }
        adapter.setData(recommendItems);
        adapter.notifyChanged(-1, -1, true);
    }

    @Override
    public void refreshAdapter() {
        // Returns quietly when no adapter has been built yet.
        if (BundleUtil.isNull(adapter)) {
            return;
        }
        adapter.notifyChanged(-1, -1, true);
    }

    @Override
    public String getTraceTitle() {
        return new TraceBuilder().setFirstLevel("首页").setSecondLevel("推荐页").build();
    }

    @Override
    public void onHidden() {
        // Both the state view and the list are hidden before the base class handles hiding.
        getStateView().setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        super.onHidden();
    }

    @Override
    public void onShown() {
        getStateView().setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        super.onShown();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RecommendContract.PlayEvent event) {
        // Events that arrive while the page is not really visible are dropped.
        if (!isRealVisible()) {
            return;
        }
        // Unlike onResume, the dialog is shown after updating pop state without checking
        // shouldShowPop.
        PopManager.getInstance().updatePopState();
        new PopDialogShower(mActivity, v()).show();

    }
}
