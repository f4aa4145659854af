/*
 * Shows the now-playing screen for a radio broadcast. The presenter made in createPresenter pushes
 * the title, track, schedule, progress, play state and collect state into this view's setter
 * methods, and taps and seek-bar drags go back to the presenter. initUi runs bindViews, which
 * finds the views, wires the seek bar, optionally builds the schedule tab pager and finally asks
 * the presenter to loadData; only after that does bindClickListeners attach the buttons. Clicks
 * pass through onClick, which reports them and hands them to the click aspect, and
 * handleControlClick maps each view id to a presenter call plus a click trace. The isTracking flag
 * is shared between the seek listener and the progress updates so presenter ticks do not fight a
 * drag.
 */
package com.ximalaya.ting.android.car.business.module.play;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import aspect.ClickAspect;

import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.CommonCarFragment;
import com.ximalaya.ting.android.car.base.net.NetworkUtils;
import com.ximalaya.ting.android.car.base.util.ContextHolder;
import com.ximalaya.ting.android.car.base.util.DeviceUtils;
import com.ximalaya.ting.android.car.base.util.ResourceUtils;
import com.ximalaya.ting.android.car.base.util.ToastUtils;
import com.ximalaya.ting.android.car.common.tab.BoutiqueTabItem;
import com.ximalaya.ting.android.car.business.module.play.contract.PlayRadioPresenter;
import com.ximalaya.ting.android.car.business.module.play.contract.PlayRadioView;
import com.ximalaya.ting.android.car.business.module.play.presenter.PlayRadioPresenterImpl;
import com.ximalaya.ting.android.car.business.module.play.tab.PlayTabRegistry;
import com.ximalaya.ting.android.car.config.AppConfig;
import com.ximalaya.ting.android.car.carbusiness.trace.TraceBuilder;
import com.ximalaya.ting.android.car.carbusiness.manager.EventTracker;
import com.ximalaya.ting.android.car.carbusiness.manager.PlayerController;
import com.ximalaya.ting.android.car.tracking.PageTraceHelper;
import com.ximalaya.ting.android.car.tracking.TraceEventFactory;
import com.ximalaya.ting.android.car.manager.CarModeModule;
import com.ximalaya.ting.android.car.opensdk.model.live.schedule.IOTSchedule;
import com.ximalaya.ting.android.car.tools.FragmentUtils;
import com.ximalaya.ting.android.car.view.CarImageView;
import com.ximalaya.ting.android.car.view.CarTabRecyclerView;
import com.ximalaya.ting.android.car.view.IconTextView;
import com.ximalaya.ting.android.opensdk.model.PlayMode;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class PlayRadioFragmentH extends CommonCarFragment<PlayRadioPresenter> implements PlayRadioView, View.OnClickListener {

    /**
     * Removes any view animation on the play icon, such as the rotation showLoading starts;
     * showLoading, showPlaying and showPaused all call it first, so the rotation never carries
     * over into the playing or paused icon.
     */
    private void clearPlayAnimation() {
        if (playIcon != null) {
            playIcon.clearAnimation();
        }
    }
    /**
     * Set only by setupViewPager, which runs only when AppConfig.showScheduleTabs is true.
     */
    private ViewPager viewPager;

    private CarTabRecyclerView tabRecycler;
    /**
     * Two static tab items with ids 1 and 2, shared by every instance; they supply only titles to
     * the tab strip, since both return null from createFragment while the pager's pages come from
     * PlayTabRegistry.
     */
    private static final List<BoutiqueTabItem> dayTabs = new ArrayList<BoutiqueTabItem>() {
        {
            add(new BoutiqueTabItem() {
                @Override
                public Fragment createFragment(Bundle bundle) {
                    return null;
                }

                @Override
                public CharSequence getTitle() {
                    return "昨天";
                }

                @Override
                public long getId() {
                    return 1;
                }
            });
            add(new BoutiqueTabItem() {
                @Override
                public Fragment createFragment(Bundle bundle) {
                    return null;
                }

                @Override
                public CharSequence getTitle() {
                    return "今天";
                }

                @Override
                public long getId() {
                    return 2;
                }
            });
        }
    };

    /**
     * True from onStartTrackingTouch until onStopTrackingTouch finishes on either path; while it
     * is set, updateProgress and updateSecondaryProgress drop the presenter's values so the thumb
     * stays under the finger.
     */
    private boolean isTracking = false;

    /**
     * Dims a pressed view to 60% alpha and restores it on release or cancel; returning false
     * leaves the event unconsumed, so the view's own click handling still runs.
     */
    private View.OnTouchListener mOnButtonTouchListener = new View.OnTouchListener() {
        private boolean wasOpaque = true;

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Only a view at full alpha is dimmed and later restored, so a control greyed to
                // 0.2 by the set...Enabled methods keeps 0.2 instead of jumping to 1 on release.
                wasOpaque = v.getAlpha() == 1f;
                if (wasOpaque) {
                    v.setAlpha(0.6f);
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                if (wasOpaque) {
                    v.setAlpha(1f);
                }
            }
            return false;
        }
    };

    private TextView titleText;
    private ImageView playingIcon;
    private TextView trackName;
    private TextView scheduleTime;
    private TextView scheduleStatus;
    private SeekBar seekBar;
    private TextView collectButton;
    private IconTextView preSoundIcon;
    private IconTextView playIcon;
    private IconTextView nextSoundIcon;
    private IconTextView preSecondsIcon;
    private IconTextView nextSecondsIcon;
    private IconTextView playListIcon;
    private AnimationDrawable loadingAnimation;

    /**
     * Both thumbs are loaded once when the fragment is constructed and reused by useThumbPressed
     * and useThumbNormal on every swap.
     */
    private Drawable thumbNormal = ResourceUtils.getDrawable(R.drawable.seek_thumb);
    private Drawable thumbPressed = ResourceUtils.getDrawable(R.drawable.seek_thumb_press);
    private CarImageView coverImage;


    public PlayRadioFragmentH() {

    }

    /**
     * Routes all seven controls to onClick; it must run after bindViews has filled these fields,
     * or the calls here throw a NullPointerException.
     */
    private void bindClickListeners() {
        collectButton.setOnClickListener(this);
        preSoundIcon.setOnClickListener(this);
        playIcon.setOnClickListener(this);
        nextSoundIcon.setOnClickListener(this);

        preSecondsIcon.setOnClickListener(this);
        nextSecondsIcon.setOnClickListener(this);

        playListIcon.setOnClickListener(this);
    }

    private void setupViewPager() {
        // Switches the player to list play mode whenever the schedule tabs are built, before any
        // page exists.
        PlayerController.setPlayMode(PlayMode.PLAY_MODEL_LIST);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tabRecycler = (CarTabRecyclerView) findViewById(R.id.tab_recycler);
        // The override c(int) builds a bundle holding the current radio id and returns the
        // fragment of registry tab i, and a() returns the registry's tab count, so the number of
        // pages follows PlayTabRegistry, not dayTabs.
        viewPager.setAdapter(new androidx.fragment.app.i_2(getChildFragmentManager(), 1) {

            @Override
            public Fragment c(int i) {
                Bundle bundle = new Bundle();
                // The radio id is read each time a page is built, so a page created later gets
                // whatever id the presenter holds at that moment.
                bundle.putLong("bundle_key_radio_id",getPresenter().getRadioId());
                return PlayTabRegistry.tabs.get(i).createFragment(bundle);
            }

            @Override
            public int a() {
                return PlayTabRegistry.tabs.size();
            }
        });
        // Keeps pages within two positions of the current one attached, so moving between nearby
        // tabs does not rebuild their fragments.
        viewPager.setOffscreenPageLimit(2);


        // Titles come from dayTabs and a selected index drives viewPager.setCurrentItem; a
        // reselect does nothing, and setOriginSelectPosition(1) starts on the second item, the one
        // with id 2.
        tabRecycler.setData(dayTabs).bindViewPager(viewPager).setOnIndexSelectCallBack(new CarTabRecyclerView.OnTabSelect() {
            @Override
            public void onIndexSelect(int index) {
                viewPager.setCurrentItem(index);
            }

            @Override
            public void onIndexReselect(int index) {

            }
        }).setOriginSelectPosition(1).build();
        // The supplier creates a fresh trace builder for the list page each time the helper asks
        // for one, so no builder state is shared between reports.
        PageTraceHelper.bindPageTrace(viewPager, () -> {
            TraceBuilder traceBuilder = TraceEventFactory.newPageTrace();
            traceBuilder.setPage("playRadioListPage");
            return traceBuilder;
        });
    }

    /**
     * Attaches the current radio and schedule ids to the four transport buttons for auto-tracing;
     * the play-state methods call it on every change so the ids stay current. With radio id 42 and
     * schedule id 7 the map is {radio_id: "42", schedule_id: "7"}, and the same map instance is
     * passed to all four buttons.
     */
    private void traceControls() {
        if (getPresenter() == null) {
            return;
        }

        Map<String, String> trackMap = new HashMap<>();
        trackMap.put("radio_id", getPresenter().getRadioId() + "");
        trackMap.put("schedule_id", getPresenter().getScheduleId() + "");

        if (playIcon != null) {
            AutoTraceHelper.bindTraceData(playIcon, "", trackMap);
        }

        if (nextSoundIcon != null) {
            AutoTraceHelper.bindTraceData(nextSoundIcon, "", trackMap);
        }

        if (preSoundIcon != null) {
            AutoTraceHelper.bindTraceData(preSoundIcon, "", trackMap);
        }

        if (playListIcon != null) {
            AutoTraceHelper.bindTraceData(playListIcon, "", trackMap);
        }
    }

    /**
     * Order matters: views are found and styled first, the seek bar and optional tabs are wired
     * next, and loadData comes last so presenter callbacks find every field set.
     */
    private void bindViews() {
        coverImage = (CarImageView) findViewById(R.id.iv_cover);
        titleText = (TextView) findViewById(R.id.title);
        playingIcon = (ImageView) findViewById(R.id.playing_icon);
        trackName = (TextView) findViewById(R.id.name);
        scheduleTime = (TextView) findViewById(R.id.play_schedule_time);
        scheduleStatus = (TextView) findViewById(R.id.play_schedule_status);
        seekBar = (SeekBar) findViewById(R.id.seek_bar);
        collectButton = (TextView) findViewById(R.id.collect);
        preSoundIcon = (IconTextView) findViewById(R.id.pre_sound);
        playIcon = (IconTextView) findViewById(R.id.play);
        // Adds 4dp padding to the play icon on compact, small or low-resolution screens;
        // showLoading and showPlaying reset the padding to zero and showPaused sets only a left
        // inset, so this lasts until the first play-state change.
        if (AppConfig.isCompactScreen || AppConfig.isSmallScreen || AppConfig.isLowResolution) {
            int padding = ResourceUtils.getDimensionPixelSize(R.dimen.carres_dp_4);
            playIcon.setPadding(padding, padding, padding, padding);
        }
        nextSoundIcon = (IconTextView) findViewById(R.id.next_sound);
        preSecondsIcon = (IconTextView) findViewById(R.id.pre_seconds);
        nextSecondsIcon = (IconTextView) findViewById(R.id.next_seconds);
        playListIcon = (IconTextView) findViewById(R.id.play_list);
        playingIcon.setImageResource(AppConfig.useAltListeningIcon ? R.drawable.ic_listening : R.drawable.ic_player_lisentening);
        // The cast requires the chosen resource to be an AnimationDrawable, or a
        // ClassCastException is thrown here; showPlaying starts it and showPaused stops it.
        loadingAnimation = (AnimationDrawable) playingIcon.getDrawable();
        setupSeekBar();

        // With schedule tabs enabled, the tab strip takes the place of the play-list button.
        if (AppConfig.showScheduleTabs) {
            playListIcon.setVisibility(View.GONE);
            findViewById(R.id.tab_recycler_container).setVisibility(View.VISIBLE);
            setupViewPager();
        }

        getPresenter().loadData();
    }

    /**
     * Gives the fragment an empty but non-null arguments bundle, which setRadioTitle later writes
     * the radio and schedule ids into.
     */
    public static PlayRadioFragmentH newInstance() {

        Bundle args = new Bundle();

        PlayRadioFragmentH fragment = new PlayRadioFragmentH();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupSeekBar() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Reports the drag start to the tracking plugin through a join point built from
                // startTrackJoinPoint before raising isTracking.
                JoinPoint joinPoint = Factory.makeJP(startTrackJoinPoint, this, this, seekBar);
                PluginAgent.aspectOf().seekBarStartTrack(joinPoint);
                Log.v("TestCollectMMMM", "getProgress down:" + PlayRadioFragmentH.this.seekBar.getProgress());
                isTracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                JoinPoint joinPoint = Factory.makeJP(stopTrackJoinPoint, this, this, seekBar);
                PluginAgent.aspectOf().seekBarStopTrack(joinPoint);
                // Offline, the seek is dropped: isTracking is cleared so the next updateProgress
                // moves the thumb back to the real position.
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtils.showToast("网络请求失败，请检查您的网络连接");
                    isTracking = false;
                    return;
                }
                // The progress is passed in seek-bar units, the same scale the presenter uses when
                // it calls updateProgress.
                getPresenter().seekTo(seekBar.getProgress());
                // Sends a click event carrying the page label, the current track id and the
                // released progress value.
                EventTracker.sendEvent(13093,
                        "click",
                        new HashMap<String, String>() {
                            {
                                put("currPage", "主页-播放器");
                                put("trackId", String.valueOf(getPresenter().getTrackId()));
                                put("progress", String.valueOf(seekBar.getProgress()));
                            }
                        }
                );
                // Cleared only after the seek and the event, so presenter updates resume once the
                // new position has been requested.
                isTracking = false;
            }
        });

        // Returning true consumes the touch, so the bar ignores drags while seekTouchable is false,
        // which is the default until setSeekTouchable is called, and handles them while it is true.
        seekBar.setOnTouchListener((v, event) -> !seekTouchable);
    }

    private boolean seekTouchable;

    @Override
    public int getContainerLayoutId() {
        // The layout is chosen from the screen orientation at the moment of each call.
        return DeviceUtils.isHorizontalScreen() ? R.layout.carfrag_h_play_radio : R.layout.carres_fragment_fixed_play_radio;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        super.initUi(savedInstanceState);
        setPageTitle("正在播放");
        bindViews();
        bindClickListeners();
    }

    @Override
    public void initUiByCarMode(int carMode) {
        trackName.setTextColor(CarModeModule.getInstance().getModeColor());
        getPresenter().refreshPlayState();
    }

    @Override
    protected PlayRadioPresenter createPresenter() {
        return new PlayRadioPresenterImpl();
    }

    @Override
    public void setRadioTitle(String radioTitle) {
        titleText.setText(radioTitle);
        Bundle data = getArguments();
        if (data != null) {
            data.putLong("radio_id", getPresenter().getRadioId());
            data.putLong("schedule_id", getPresenter().getScheduleId());
        }
    }

    @Override
    public void setPreSoundEnabled(boolean enabled) {
        preSoundIcon.setAlpha(enabled ? 1f : 0.2f);
        preSoundIcon.setClickable(enabled);
    }

    @Override
    public void setNextSoundEnabled(boolean enabled) {
        nextSoundIcon.setAlpha(enabled ? 1f : 0.2f);
        nextSoundIcon.setClickable(enabled);
    }

    @Override
    public void setTrackName(String name) {
        trackName.setText(name);
    }

    @Override
    public void setScheduleTime(String scheduleTime) {
        this.scheduleTime.setText(scheduleTime);
    }

    @Override
    public void setScheduleStatus(String status) {
        this.scheduleStatus.setText(status);
    }

    @Override
    public void showLoading() {
        clearPlayAnimation();
        playIcon.setText(R.string.carres_ic_loading);
        playIcon.setAlpha(0.4f);
        playIcon.setPadding(0, 0, 0, 0);
        Animation loadingAnim = AnimationUtils.loadAnimation(getCActivity(), R.anim.carres_rotate);
        loadingAnim.setInterpolator(new LinearInterpolator());
        playIcon.startAnimation(loadingAnim);
        traceControls();
    }

    @Override
    public void showPlaying() {
        clearPlayAnimation();
        playIcon.setText(R.string.carres_ic_pause);
        playIcon.setAlpha(1f);
        if (loadingAnimation != null) {
            loadingAnimation.start();
        }
        playIcon.setPadding(0, 0, 0, 0);
        traceControls();
    }

    @Override
    public void showPaused() {
        clearPlayAnimation();
        playIcon.setText(R.string.carres_ic_play);
        playIcon.setPadding((int) ContextHolder.getResources().getDimension(R.dimen.carres_dp_9_toPx), 0, 0, 0);
        playIcon.setAlpha(1f);
        if (loadingAnimation != null) {
            loadingAnimation.stop();
        }
        traceControls();
    }

    @Override
    public void setCoverImage(String url) {
        coverImage.loadNetRes(url)
                .radius(ResourceUtils.getDimensionPixelSize(R.dimen.carres_dp_9_toPx))
                .placeHolder(R.drawable.default_album)
                .build();
    }

    @Override
    public void updateProgress(int maxProgress, int curProgress) {
        Log.v("TestCollectMMMM", "maxProgress:" + maxProgress + " curProgress:" + curProgress);
        if (isTracking) {
            return;
        }
        seekBar.setMax(maxProgress);
        seekBar.setProgress(curProgress);
    }

    @Override
    public void updateSecondaryProgress(int maxProgress, int curProgress) {
        if (isTracking) {
            return;
        }
        seekBar.setSecondaryProgress(curProgress);
    }


    @Override
    public void setCollected(boolean collected) {
        collectButton.setText(collected ? R.string.carres_ic_collected : R.string.carres_ic_collect);
        Map<String, String> trackMap = new HashMap<>();
        trackMap.put("radio_id", getPresenter().getRadioId() + "");
        trackMap.put("schedule_id", getPresenter().getScheduleId() + "");
        trackMap.put("action", collected ? "uncollect" : "collect");
        AutoTraceHelper.bindTraceData(collectButton, "", trackMap);
    }


    @Override
    public void setPreSecondsEnabled(boolean enabled) {
        if (preSecondsIcon != null) {
            preSecondsIcon.setClickable(enabled);
            preSecondsIcon.setAlpha(enabled ? 1f : 0.2f);
        }
    }


    @Override
    public void setNextSecondsEnabled(boolean enabled) {
        if (nextSecondsIcon != null) {
            nextSecondsIcon.setClickable(enabled);
            nextSecondsIcon.setAlpha(enabled ? 1f : 0.2f);
        }
    }

    @Override
    public void refreshSchedules(List<IOTSchedule> schedules) {
        if (schedules == null || schedules.size() == 0) {
            showNormalContent();
        }
    }

    @Override
    public void showScheduleInfo() {
        scheduleTime.setVisibility(View.VISIBLE);
        scheduleStatus.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideScheduleInfo() {
        // INVISIBLE keeps the labels' layout space, so the surrounding controls do not shift when
        // schedule info is hidden.
        scheduleTime.setVisibility(View.INVISIBLE);
        scheduleStatus.setVisibility(View.INVISIBLE);
    }

    @Override
    public void useThumbPressed() {
        seekBar.setThumb(thumbPressed);
    }

    @Override
    public void useThumbNormal() {
        seekBar.setThumb(thumbNormal);
    }

    @Override
    public void openPlayList() {
        FragmentUtils.showPlayList(getChildFragmentManager());
    }


    @Override
    public void showSchedules(List<IOTSchedule> schedules) {
        if (schedules == null || schedules.size() == 0) {
            showNormalContent();
        }
    }

    @Override
    public void setSeekTouchable(boolean touchable) {
        this.seekTouchable = touchable;
    }

    @Override
    public boolean initWhenRotate() {
        return true;
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public void onClick(View view) {
        // Reports the click, then runs the handler through the click aspect
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        PluginAgent.aspectOf().onClick(joinPoint);
        ClickAspect clickAspect = ClickAspect.aspectOf();
        // The array holds the fragment, the clicked view and the join point, in the same order as
        // the parameters of handleControlClick.
        Object[] closureArgs = {this, view, joinPoint};
        clickAspect.aroundClick(new PlayRadioFragmentHClickClosure(closureArgs).linkClosureAndJoinPoint(69648));
    }

    /**
     * Built once in the static initializer and shared by all instances; onClick and the seek
     * listener turn them into join points with Factory.makeJP.
     */
    private static JoinPoint.StaticPart clickJoinPoint;
    private static JoinPoint.StaticPart startTrackJoinPoint;
    private static JoinPoint.StaticPart stopTrackJoinPoint;

    static {
        initJoinPointSignatures();
    }

    private static void initJoinPointSignatures() {
        Factory builder;
        // Describes the public void onClick(View v) method of this class for the click join
        // points.
        clickJoinPoint = (builder = new Factory("PlayRadioFragmentH.java", PlayRadioFragmentH.class)).makeSJP("method-execution", builder.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.car.business.module.play.PlayRadioFragmentH", "android.view.View", "v", "", "void"), 336);

        Factory seekBuilder = new Factory("PlayRadioFragmentH.java", PlayRadioFragmentH.class);
        // The two seek signatures describe the start and stop tracking methods of the anonymous
        // seek listener class.
        startTrackJoinPoint = seekBuilder.makeSJP("method-execution", seekBuilder.makeMethodSig("1", "onStartTrackingTouch", "com.ximalaya.ting.android.car.business.module.play.PlayRadioFragmentH$3", "android.widget.SeekBar", "seekBar", "", "void"), 237);
        stopTrackJoinPoint = seekBuilder.makeSJP("method-execution", seekBuilder.makeMethodSig("1", "onStopTrackingTouch", "com.ximalaya.ting.android.car.business.module.play.PlayRadioFragmentH$3", "android.widget.SeekBar", "seekBar", "", "void"), 244);
    }

    /**
     * Each known id calls the presenter first and then sends a click trace on "playRadioPage" with
     * an item name and the radio and schedule ids; any other id is ignored.
     */
    static final void handleControlClick(PlayRadioFragmentH fragment, View v, JoinPoint joinPoint) {
        int id = v.getId();
        switch (id) {
            case R.id.collect: {
                fragment.getPresenter().toggleCollect();
                TraceBuilder builder = TraceEventFactory.newClickTrace();
                builder.setPage("playRadioPage");
                builder.setItem("collectIcon");
                // Read after toggleCollect, so the flag holds whatever isCollected reports right
                // after the toggle request.
                builder.putFlag("isCollect", TraceEventFactory.toCollectValue(fragment.getPresenter().isCollected()));
                builder.putParam("radioId", fragment.getPresenter().getRadioId());
                builder.putParam("scheduleId", fragment.getPresenter().getScheduleId());
                builder.send();
            }
            break;
            case R.id.pre_sound: {
                fragment.getPresenter().playPrevious();
                TraceBuilder builder = TraceEventFactory.newClickTrace();
                builder.setPage("playRadioPage");
                builder.setItem("preSoundIcon");
                builder.putParam("radioId", fragment.getPresenter().getRadioId());
                builder.putParam("scheduleId", fragment.getPresenter().getScheduleId());
                builder.send();
            }
            break;
            case R.id.play: {
                fragment.getPresenter().togglePlay();
                TraceBuilder builder = TraceEventFactory.newClickTrace();
                builder.setPage("playRadioPage");
                builder.setItem("playIcon");
                builder.putParam("radioId", fragment.getPresenter().getRadioId());
                builder.putParam("scheduleId", fragment.getPresenter().getScheduleId());
                // Like the collect flag, isPlaying is read after togglePlay has been requested.
                builder.putFlag("isPlaying", TraceEventFactory.toPlayingValue(fragment.getPresenter().isPlaying()));
                builder.send();
            }
            break;
            case R.id.next_sound: {
                fragment.getPresenter().playNext();
                TraceBuilder builder = TraceEventFactory.newClickTrace();
                builder.setPage("playRadioPage");
                builder.setItem("nextSoundIcon");
                builder.putParam("radioId", fragment.getPresenter().getRadioId());
                builder.putParam("scheduleId", fragment.getPresenter().getScheduleId());
                builder.send();
            }
            break;
            case R.id.pre_seconds: {
                fragment.getPresenter().seekBackward();
                TraceBuilder builder = TraceEventFactory.newClickTrace();
                builder.setPage("playRadioPage");
                builder.setItem("preSecondsIcon");
                builder.putParam("radioId", fragment.getPresenter().getRadioId());
                builder.putParam("scheduleId", fragment.getPresenter().getScheduleId());
                builder.send();
            }
            break;
            case R.id.next_seconds: {
                fragment.getPresenter().seekForward();
                TraceBuilder builder = TraceEventFactory.newClickTrace();
                builder.setPage("playRadioPage");
                builder.setItem("nextSecondsIcon");
                builder.putParam("radioId", fragment.getPresenter().getRadioId());
                builder.putParam("scheduleId", fragment.getPresenter().getScheduleId());
                builder.send();
            }
            break;
            case R.id.play_list: {
                // The only case that does not call the presenter; it opens the play-list panel
                // with a null second argument.
                FragmentUtils.showPlayListPanel(fragment.getChildFragmentManager(), null);
                TraceBuilder builder = TraceEventFactory.newClickTrace();
                builder.setPage("playRadioPage");
                builder.setItem("playListIcon");
                builder.putParam("radioId", fragment.getPresenter().getRadioId());
                builder.putParam("scheduleId", fragment.getPresenter().getScheduleId());
                builder.send();
            }
            break;
            default:
                break;
        }
    }

    @Override
    public String returnLogicPageTitle() {
        return "广播播放页";
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        initUi(null);
        getPresenter().reloadOnRotate();
    }
}
