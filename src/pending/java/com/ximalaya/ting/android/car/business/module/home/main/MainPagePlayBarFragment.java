/*
 * Drives the home page's playback bar: a play button, a title and subtitle, a progress bar the
 * user cannot seek, and playlist, favourite and live-entry buttons. The presenter from
 * createPresenter holds the playback logic. It pushes display changes back through the view
 * methods such as showPlayingState, setProgress and setCollected, while clicks and progress-bar
 * touches here call into it. A listener added to PlayStateModule in initUi and removed in
 * onDestroy forwards playback changes to the presenter. The favourite state lives as a Boolean tag
 * on the collect button, which setCollected writes and onClick reads.
 */
package com.ximalaya.ting.android.car.business.module.home.main;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.CommonCarFragment;
import com.ximalaya.ting.android.car.base.util.DeviceUtils;
import com.ximalaya.ting.android.car.base.util.CollectionUtils;
import com.ximalaya.ting.android.car.business.module.home.main.contract.MainPagePlayBarPresenter;
import com.ximalaya.ting.android.car.business.module.home.main.contract.MainPagePlayBarView;
import com.ximalaya.ting.android.car.business.module.home.main.presenter.MainPagePlayBarPresenterImpl;
import com.ximalaya.ting.android.car.carbusiness.service.ServiceLocator;
import com.ximalaya.ting.android.car.carbusiness.util.EventTracker;
import com.ximalaya.ting.android.car.carbusiness.util.PlayerController;
import com.ximalaya.ting.android.car.carbusiness.live.CoverResolver;
import com.ximalaya.ting.android.car.carbusiness.live.LiveEntryLauncher;
import com.ximalaya.ting.android.car.carbusiness.module.play.PlayManager;
import com.ximalaya.ting.android.car.carbusiness.module.play.PlayStateListener;
import com.ximalaya.ting.android.car.carbusiness.module.user.UserModule;
import com.ximalaya.ting.android.car.trace.TraceEventFactory;
import com.ximalaya.ting.android.car.manager.CarModeModule;
import com.ximalaya.ting.android.car.manager.PlayStateModule;
import com.ximalaya.ting.android.car.manager.PlayerControl;
import com.ximalaya.ting.android.car.opensdk.model.live.liveContent.IOTLive;
import com.ximalaya.ting.android.car.tools.FragmentUtils;
import com.ximalaya.ting.android.car.view.ForbidableSeekBar;
import com.ximalaya.ting.android.car.xmtrace.PageTraceBuilder;
import com.ximalaya.ting.android.opensdk.model.PlayMode;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * @类名 MainPagePlayBarFragment
 * @描述
 * 主页的播放控制条
 */
@SuppressLint("ValidFragment")
public class MainPagePlayBarFragment extends CommonCarFragment<MainPagePlayBarPresenter> implements MainPagePlayBarView, View.OnClickListener {
    /**
     * View fields are filled by initViews and filled again after a configuration change, so they
     * hold the views from the latest lookup.
     */
    private ConstraintLayout rootLayout;
    private ImageView playButton;
    private TextView titleView;
    private TextView tipView;
    private ForbidableSeekBar progressBar;
    private TextView playlistButton;
    private TextView collectButton;
    private TextView liveEntryButton;

    /**
     * Loaded again on each showPlayingState, so this holds only the most recent rotation started.
     */
    private Animation rotateAnimation;

    @Override
    public String returnLogicPageTitle() {
        // Builds the trace page identifier from the page and module labels.
        PageTraceBuilder builder = new PageTraceBuilder();
        builder.setPage("首页");
        builder.setModule("播放bar");
        return builder.build();
    }

    @SuppressLint("ClickableViewAccessibility")
    View.OnTouchListener progressTouchListener = (v, event) -> {
        boolean isPlaying = getPresenter().isPlaying();
        EventTracker.track(20570, "click");
        getPresenter().onProgressTouched();
        TraceEventFactory.record("isPlaying", TraceEventFactory.mapPlayState(isPlaying));
        return false;
    };

    /**
     * Both callbacks call the presenter's onPlayStateChanged, so a play-mode change refreshes the
     * bar the same way a play-state change does. The presenter is called only when the isNotEmpty
     * check on it passes.
     */
    PlayStateListener playStateListener = new PlayStateListener() {
        @Override
        public void onPlayStateChanged() {
            if (CollectionUtils.isNotEmpty(getPresenter())) {
                getPresenter().onPlayStateChanged();
            }
        }

        @Override
        public void onPlayModeChanged(PlayMode playMode) {
            if (CollectionUtils.isNotEmpty(getPresenter())) {
                getPresenter().onPlayStateChanged();
            }
        }
    };

    @SuppressLint("ClickableViewAccessibility")
    private void bindClickListeners() {
        rootLayout.setOnClickListener(this);
        playButton.setOnClickListener(this);
        playlistButton.setOnClickListener(this);
        collectButton.setOnClickListener(this);
        liveEntryButton.setOnClickListener(this);
        progressBar.setOnTouchListener(progressTouchListener);
    }

    private void traceViews() {
        // Without a presenter there are no base params, so nothing is bound. Each view gets its
        // own HashMap copy, so later changes to one view's params do not reach the others.
        if (getPresenter() == null) {
            return;
        }
        Map<String, String> baseTraceParams = getPresenter().getTraceParams();
        if (rootLayout != null) {
            AutoTraceHelper.bindData(rootLayout, "", new HashMap<>(baseTraceParams));
        }
        if (playButton != null) {
            AutoTraceHelper.bindData(playButton, "", new HashMap<>(baseTraceParams));
        }
        if (liveEntryButton != null) {
            AutoTraceHelper.bindData(liveEntryButton, "", new HashMap<>(baseTraceParams));
        }
        if (playlistButton != null) {
            AutoTraceHelper.bindData(playlistButton, "", new HashMap<>(baseTraceParams));
        }
    }


    private void initViews() {
        rootLayout = (ConstraintLayout) findViewById(R.id.conLayout_play_bar);
        playButton = (ImageView) findViewById(R.id.iv_play_btn);
        collectButton = (TextView) findViewById(R.id.tv_collect);
        // Seeds the favourite tag with false, so a click before setCollected runs reads as not
        // collected.
        collectButton.setTag(R.id.common_second_fragment_add_back, false);
        liveEntryButton = (TextView) findViewById(R.id.tv_live_entry);
        titleView = (TextView) findViewById(R.id.tv_title);
        tipView = (TextView) findViewById(R.id.tv_tip);
        progressBar = (ForbidableSeekBar) findViewById(R.id.progress_bar);
        playlistButton = (TextView) findViewById(R.id.tv_playlist);
        // Seeking is turned off, but touches still reach progressTouchListener for tracing and for
        // the presenter.
        progressBar.setCanSeek(false);
    }

    @Override
    public int getContainerLayoutId() {
        // Phones get a separate layout, and several methods below also branch on
        // DeviceUtils.isPhone.
        return DeviceUtils.isPhone() ?
                R.layout.fragment_main_page_play_bar_phone : R.layout.fragment_main_page_play_bar;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        Log.d("MainPagePlayBarFragment", "initUI");
        super.initUi(savedInstanceState);

        // Paired with removeListener in onDestroy so the module does not keep calling into a
        // destroyed fragment.
        PlayStateModule.getInstance().addListener(playStateListener);
        initViews();
        bindClickListeners();
    }

    @Override
    public void initUiByCarMode(int carMode) {
        // The root's selected state follows car mode. On phones the progress drawable is also
        // swapped, using the mask drawable in car mode.
        rootLayout.setSelected(CarModeModule.getInstance().isCarModeValue(carMode));
        // 手机主页seek bar，此处判断车机模式切换背景色
        if (DeviceUtils.isPhone()) {
            if (CarModeModule.getInstance().isCarModeValue(carMode)) {
                progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar_play_bar_mask));
            } else {
                progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar_play_bar));
            }
        }
        getPresenter().onCarModeChanged();
    }

    @Override
    public void onClick(View v) {
        // Captured before any toggle, so the play-button trace records the state before the click.
        boolean isPlaying = getPresenter().isPlaying();
        switch (v.getId()) {
            case R.id.iv_play_btn:
                getPresenter().togglePlay();
                TraceEventFactory.record("isPlaying", TraceEventFactory.mapPlayState(isPlaying));
                break;

            case R.id.tv_playlist:
                // With no current model there is nothing to list, so the click is ignored.
                if (PlayStateModule.getInstance().getCurrentModel() == null) {
                    return;
                }

                if (getPresenter().isLive()) {
                    FragmentUtils.showLiveDialog();
                } else {
                    FragmentUtils.showPlayList(getChildFragmentManager(), null);
                }
                break;

            case R.id.tv_live_entry:
                // When not live, this button resumes playback instead. It does nothing if
                // something is already playing, and otherwise replays the last content only if
                // history exists.
                if (!getPresenter().isLive()) {
                    if (PlayerController.isPlaying()) {
                        break;
                    }
                    //没有播放的时候，就播放上一次的内容
                    if (PlayerController.hasHistory()) {
                        PlayerControl.playLastContent(true, false, null);
                    }
                    break;
                }
                IOTLive iotLive = PlayManager.getInstance().getCurrentLive();
                // A live presenter state can still have no current live object, and then the click
                // does nothing.
                if (iotLive == null) {
                    return;
                }
                LiveEntryLauncher.launch(iotLive.getName(), iotLive.getNickName(), iotLive.getRoomId(),
                        iotLive.getLiveId(), iotLive.getUid(), CoverResolver.getCoverUrl(iotLive));
                break;

            case R.id.tv_collect:
                // A user who is not logged in gets the login screen, and the favourite is not
                // toggled.
                if (!ServiceLocator.get(UserModule.class).isLogin()) {
                    FragmentUtils.showLogin(getChildFragmentManager());
                    break;
                }

                Object tag = collectButton.getTag(R.id.common_second_fragment_add_back);
                // A missing tag counts as false. The value is read before toggleCollect, so the
                // trace records the state before the change.
                boolean isCollect = tag != null && (boolean) tag;
                getPresenter().toggleCollect();
                TraceEventFactory.record("isCollect", TraceEventFactory.mapCollectState(isCollect));
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Looks the views up again and rebinds the listeners, so the fields and handlers match the
        // views that findViewById returns after the change.
        initViews();
        bindClickListeners();
        // In child mode the root background is reset to the device-specific drawable.
        if (CarModeModule.getInstance().isChildModeOn()) {
            rootLayout.setBackgroundResource(DeviceUtils.isPhone() ? R.drawable.bg_main_page_play_bar : R.drawable.bg_left_panel);
        }
        getPresenter().onConfigurationChanged();
    }

    @Override
    public void onDestroy() {
        PlayStateModule.getInstance().removeListener(playStateListener);
        super.onDestroy();
    }

    public static MainPagePlayBarFragment newInstance() {
        Bundle args = new Bundle();
        MainPagePlayBarFragment fragment = new MainPagePlayBarFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected MainPagePlayBarPresenter createPresenter() {
        return new MainPagePlayBarPresenterImpl();
    }

    @Override
    public void showPlayingState() {
        // The running rotation is cleared before the icon changes. The playing state then shows
        // the pause icon at 40% alpha, spinning continuously at the even speed a linear
        // interpolator gives.
        playButton.clearAnimation();
        playButton.setImageResource(R.drawable.pause_icon);
        playButton.setAlpha(0.4f);
        rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_animation);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        playButton.startAnimation(rotateAnimation);
        traceViews();
    }

    @Override
    public void showPausedState() {
        // Paused and stopped states stop the rotation and restore full alpha, differing only in
        // the icon shown.
        playButton.clearAnimation();
        playButton.setImageResource(R.drawable.btn_icon_play_anim);
        playButton.setAlpha(1f);
        traceViews();
    }

    @Override
    public void showStoppedState() {
        playButton.clearAnimation();
        playButton.setImageResource(R.drawable.play_icon);
        playButton.setAlpha(1f);
        traceViews();
    }

    @Override
    public void showNoPlayback() {
        titleView.setText("暂无播放");
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void setSubtitle(String subtitle) {
        tipView.setText(subtitle);
    }

    @Override
    public void setProgress(int current, int total) {
        // The max is set before the progress, so the position is measured against the new total;
        // for example, current 30 and total 120 fill a quarter of the bar.
        progressBar.setMax(total);
        progressBar.setProgress(current);
    }

    @Override
    public void setCollectVisible(boolean visible) {
        // Shown only on phones and only when the presenter asks for it; otherwise it is GONE and
        // takes no space.
        collectButton.setVisibility(DeviceUtils.isPhone() && visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCollected(boolean isCollected) {
        // The text names the action a click will take, so a collected item shows the cancel
        // string.
        collectButton.setText(isCollected ? R.string.cancel_add_fav : R.string.add_to_favourite);
        collectButton.setTag(R.id.common_second_fragment_add_back, isCollected);
        Map<String, String> params = getPresenter().getTraceParams();
        // The trace action likewise names what the next click does: "uncollect" when the item is
        // already collected.
        params.put("action", isCollected ? "uncollect" : "collect");
        AutoTraceHelper.bindData(collectButton, "", params);
    }

    @Override
    public void showTip() {
        // The tip is shown only on phones. hideTip uses INVISIBLE, which keeps the tip's space in
        // the layout.
        if (DeviceUtils.isPhone()) {
            tipView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideTip() {
        tipView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setLiveEntryEnabled(boolean enabled) {
        // A disabled live entry is dimmed to 40% alpha and stops receiving clicks.
        if (enabled) {
            liveEntryButton.setAlpha(1f);
            liveEntryButton.setEnabled(true);
        } else {
            liveEntryButton.setAlpha(0.4f);
            liveEntryButton.setEnabled(false);
        }
    }

    /**
     * The bar-visibility hooks take no action in this fragment.
     */
    @Override
    public void onPlayBarShown() {

    }

    @Override
    public void onPlayBarHidden() {

    }

    @Override
    public void onPlayBarVisibilityChanged(boolean visible) {

    }

    @Override
    public boolean initWhenRotate() {
        // Returning true tells the base class to run initialization again on rotation, alongside
        // the re-lookup in onConfigurationChanged.
        return true;
    }
}
