/*
 * Drives a car-screen "now playing" page. It picks a landscape or portrait layout, looks up its
 * views, wires click, touch and seek listeners that forward user actions to a presenter, and then
 * asks the presenter to load data. The presenter reports back through the view-contract methods
 * here: title, cover, album and anchor labels, progress, play, loading and error states, favorite
 * state, and playlist pages. The lookup, bind and load sequence runs in the same order on first
 * creation and again after a configuration change. An optional playlist panel exists only when
 * enabled in config and the screen is landscape, and it pages tracks through the adapter's
 * load-more callbacks.
 */
package com.ximalaya.ting.android.car.business.module.play;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.CommonCarFragment;
import com.ximalaya.ting.android.car.base.net.NetworkUtil;
import com.ximalaya.ting.android.car.base.util.CollectionUtils;
import com.ximalaya.ting.android.car.base.util.ContextHolder;
import com.ximalaya.ting.android.car.base.util.DeviceUtils;
import com.ximalaya.ting.android.car.base.util.ResourceUtils;
import com.ximalaya.ting.android.car.base.util.ToastUtils;
import com.ximalaya.ting.android.car.business.module.home.mine.LoginDialog;
import com.ximalaya.ting.android.car.business.module.play.adapter.PlayListAdapterNew;
import com.ximalaya.ting.android.car.business.module.play.contract.PlayTrackPresenter;
import com.ximalaya.ting.android.car.business.module.play.contract.PlayTrackView;
import com.ximalaya.ting.android.car.business.module.play.presenter.PlayTrackPresenterImpl;
import com.ximalaya.ting.android.car.carbusiness.common.EventTracker;
import com.ximalaya.ting.android.car.carbusiness.common.PlayerController;
import com.ximalaya.ting.android.car.carbusiness.module.history.PlayHistoryModule;
import com.ximalaya.ting.android.car.config.AppConfig;
import com.ximalaya.ting.android.car.image.ImageLoader;
import com.ximalaya.ting.android.car.manager.CarModeModule;
import com.ximalaya.ting.android.car.manager.PlayStateModule;
import com.ximalaya.ting.android.car.opensdk.model.album.IOTAlbumFull;
import com.ximalaya.ting.android.car.opensdk.model.track.IOTTrackFull;
import com.ximalaya.ting.android.car.tools.FragmentUtils;
import com.ximalaya.ting.android.car.ui.recycler.helper.CarRecyclerBinder;
import com.ximalaya.ting.android.car.view.CarCoverView;
import com.ximalaya.ting.android.car.view.IconTextView;
import com.ximalaya.ting.android.opensdk.model.PlayMode;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.util.HashMap;
import java.util.List;

/**
 * Acts as both the presenter's view contract and the single click listener for every button;
 * onClick dispatches on the clicked view's id.
 */
@SuppressLint("ValidFragment")
public class PlayTrackFragmentH extends CommonCarFragment<PlayTrackPresenter> implements PlayTrackView,
        View.OnClickListener {
    /**
     * These are assigned in findViews and initPlayListView and stay null until then. Fields set
     * only by initPlayListView stay null when the playlist is disabled or the screen is portrait,
     * which is why the playlist methods check them for null.
     */
    private View rootView;
    private View bottomPanel;
    private View backgroundView;
    private ImageView backgroundImage;
    private CarCoverView coverView;
    private TextView titleText;
    private TextView anchorText;
    private TextView currentTimeText;
    private TextView totalTimeText;
    private SeekBar progressBar;
    private IconTextView collectIcon;
    private IconTextView secondaryIcon;
    private IconTextView playPauseButton;
    private ImageView loadingIcon;
    private IconTextView pauseIcon;
    private IconTextView previousButton;
    private IconTextView nextButton;
    private IconTextView skipIcon;
    private ImageView favoriteButton;
    private ImageView shuffleButton;
    private ImageView loopButton;
    private ImageView forwardButton;
    private TextView statusText;
    private TextView albumText;
    private ImageView playModeButton;
    private ImageView speedButton;
    private View albumInfoView;
    private View trackInfoView;
    private Group contentGroup;
    private Group emptyGroup;
    private RecyclerView recyclerView;
    private View backButton;
    private TextView modeText;
    private IconTextView modeIcon;
    private View playlistButton;
    private IconTextView orderIcon;
    private TextView orderText;
    private TextView emptyText;

    /**
     * Created on first use in showLoginDialog and reused on later calls.
     */
    private LoginDialog loginDialog;

    /**
     * True from the start to the end of a seek-bar drag; updateProgress returns early while it is
     * set so player position updates do not move the thumb under the user's finger.
     */
    private boolean seekBarDragging = false;

    /**
     * Holds the last spinner animation loaded in showLoadingState; each spinning view gets its own
     * freshly loaded instance.
     */
    private Animation rotateAnimation;

    /**
     * Built eagerly, so isListEmpty, onLoadMoreFailed and onLoadMoreEnd can use it even when the
     * playlist view was never set up.
     */
    private PlayListAdapterNew playListAdapter = new PlayListAdapterNew();

    /**
     * The album is stored under the key "bundle_key_album"; whatever reads the arguments must use
     * the same key string.
     */
    public static PlayTrackFragmentH newInstance(IOTAlbumFull album) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("bundle_key_album", album);
        PlayTrackFragmentH fragment = new PlayTrackFragmentH();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Runs before every state change so a spinner started by showLoadingState does not keep
     * rotating under the play or error icon; the null checks allow calls before findViews has run.
     */
    private void clearAnimations() {
        if (loadingIcon != null) {
            loadingIcon.clearAnimation();
        }
        if (playPauseButton != null) {
            playPauseButton.clearAnimation();
        }
    }



    /**
     * Must run after findViews: every view here is dereferenced without a null check, so a layout
     * lacking any of these ids throws a NullPointerException. The press-alpha touch listener
     * returns false, so clicks still reach onClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindClickListeners() {
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        loopButton.setOnClickListener(this);
        playModeButton.setOnClickListener(this);
        loadingIcon.setOnClickListener(this);
        shuffleButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
        speedButton.setOnClickListener(this);
        previousButton.setOnTouchListener(pressAlphaListener);
        nextButton.setOnTouchListener(pressAlphaListener);
        shuffleButton.setOnTouchListener(pressAlphaListener);
        loopButton.setOnTouchListener(pressAlphaListener);
        speedButton.setOnTouchListener(pressAlphaListener);
        statusText.setOnClickListener(this);
        albumText.setOnClickListener(this);
        anchorText.setOnClickListener(this);
        collectIcon.setOnClickListener(this);
        secondaryIcon.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        pauseIcon.setOnClickListener(this);
        skipIcon.setOnClickListener(this);
        secondaryIcon.setOnTouchListener(pressAlphaListener);
        pauseIcon.setOnTouchListener(pressAlphaListener);
        skipIcon.setOnTouchListener(pressAlphaListener);
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Set on touch-down so progress updates from the player are ignored until the
                // finger lifts.
                seekBarDragging = true;
                Log.v("TrackCollectMMM", "mProgress.getProgress down:" + seekBar.getProgress());
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.v("TrackCollectMMM", "mProgress.getProgress up:" + seekBar.getProgress());
                // Seeks only once, with the final thumb position; the progress is in the same
                // units as the max that updateProgress and updateBufferProgress set from the
                // duration.
                getPresenter().seekTo(seekBar.getProgress());
                // Cleared only after the seek request, so the next progress update reflects the
                // new position.
                seekBarDragging = false;
                // Double-brace initialization creates an anonymous HashMap subclass; the track id
                // and progress are read when the map is built, right after the seek call.
                EventTracker.trackEvent(13093, "click", new HashMap<String, String>() {{
                    put("currPage", "主页-播放器");
                    put("trackId", String.valueOf(getPresenter().getTrackId()));
                    put("progress", String.valueOf(seekBar.getProgress()));
                }});
                // The seek request is still issued; the toast only tells the user that it may not
                // take effect without a network connection.
                if(!NetworkUtil.isNetworkConnected()){
                    ToastUtils.showToast("网络请求失败，请检查您的网络连接");
                }
            }
        });
    }

    /**
     * Called from findViews after skipIcon has been looked up, because it hides skipIcon; calling
     * it earlier would throw on that null field.
     */
    private void initPlayListView() {
        contentGroup = (Group) findViewById(R.id.family_group_player_content);
        contentGroup.setVisibility(View.VISIBLE);
        backButton = findViewById(R.id.family_iv_back);
        modeText = (TextView) findViewById(R.id.family_tv_playing);
        modeIcon = (IconTextView) findViewById(R.id.family_icon_playing);
        playlistButton = findViewById(R.id.iv_play_list);
        orderIcon = (IconTextView) findViewById(R.id.sort_order_icon);
        orderText = (TextView) findViewById(R.id.sort_order_text);
        emptyText = (TextView) findViewById(R.id.family_tv_empty);
        recyclerView = (RecyclerView) findViewById(R.id.rv_play_list);
        contentGroup.setVisibility(View.VISIBLE);
        skipIcon.setVisibility(View.GONE);
        emptyGroup = (Group) findViewById(R.id.family_group_empty);
        playlistButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        CarRecyclerBinder.bind(this, recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(playListAdapter);
        // Paging is driven by the adapter: loadMore asks the presenter for the next page, and the
        // result comes back through showPlayList, onLoadMoreFailed or onLoadMoreEnd.
        playListAdapter.setOnLoadMoreListener(() -> getPresenter().loadMore(), recyclerView);
        playListAdapter.setLoadMoreView(new LoadMoreView() {
                                            @Override
                                            public int getLayoutId() {
                                                // The dark or light footer layout is chosen from
                                                // night mode whenever the adapter asks for the
                                                // layout id, not once at setup.
                                                if(PlayerController.isNightMode()){
                                                    return R.layout.family_view_load_more_dark;
                                                }else {
                                                    return R.layout.family_view_load_more_light;
                                                }
                                            }

                                            @Override
                                            protected int getLoadingViewId() {
                                                return R.id.load_more_loading_view;
                                            }

                                            @Override
                                            protected int getLoadFailViewId() {
                                                return R.id.load_more_load_fail_view;
                                            }

                                            @Override
                                            protected int getLoadEndViewId() {
                                                return R.id.load_more_load_end_view;
                                            }
                                        }
        );
        // The whole loaded list and the tapped position go to the presenter, so playback can
        // continue through the list from that track.
        playListAdapter.setOnItemClickListener((adapter, view1, position) -> {
            EventTracker.trackEventProperty(20091, "dialogClick", "trackId", String.valueOf(playListAdapter.getItem(position).getId()));
            getPresenter().playFromList(playListAdapter.getData(), position);
        });
        // Initial empty state: the empty group shows only when there is no play source and radio
        // mode is off; otherwise the empty text is shown instead.
        if (PlayStateModule.getInstance().hasPlaySource() || PlayerController.isRadioMode()) {
            emptyGroup.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            emptyGroup.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Attaches the current album and track ids to each control's trace data so analytics clicks
     * carry up-to-date ids. It is called after every play-state change and skipped while there is
     * no presenter; null checks skip controls missing from the current layout.
     */
    private void traceAutoViews() {
        if (getPresenter() == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        // Appending "" turns the id into a string; the map is shared by all the controls below.
        map.put("album_id", getPresenter().getAlbumId() + "");
        map.put("track_id", getPresenter().getTrackId() + "");
        if (playPauseButton != null) {
            AutoTraceHelper.bindTraceData(playPauseButton, "", map);
        }
        if (loadingIcon != null) {
            AutoTraceHelper.bindTraceData(loadingIcon, "", map);
        }
        if (pauseIcon != null) {
            AutoTraceHelper.bindTraceData(pauseIcon, "", map);
        }
        if (shuffleButton != null) {
            AutoTraceHelper.bindTraceData(shuffleButton, "", map);
        }
        if (secondaryIcon != null) {
            AutoTraceHelper.bindTraceData(secondaryIcon, "", map);
        }
        if (playModeButton != null) {
            AutoTraceHelper.bindTraceData(playModeButton, "", map);
        }
        if (nextButton != null) {
            AutoTraceHelper.bindTraceData(nextButton, "", map);
        }
        if (previousButton != null) {
            AutoTraceHelper.bindTraceData(previousButton, "", map);
        }
        if (loopButton != null) {
            AutoTraceHelper.bindTraceData(loopButton, "", map);
        }
        if (forwardButton != null) {
            AutoTraceHelper.bindTraceData(forwardButton, "", map);
        }
        if (skipIcon != null) {
            AutoTraceHelper.bindTraceData(skipIcon, "", map);
        }
        if (speedButton != null) {
            AutoTraceHelper.bindTraceData(speedButton, "", map);
        }
        if (statusText != null) {
            AutoTraceHelper.bindTraceData(statusText, "", map);
        }
        if (albumText != null) {
            AutoTraceHelper.bindTraceData(albumText, "", map);
        }
    }

    /**
     * Both layout variants are read through the same ids; nothing here checks whether a view
     * exists in the layout that is inflated.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void findViews() {
        rootView = findViewById(R.id.rl_player_landscape);
        bottomPanel = findViewById(R.id.ll_bottom_panel);
        backgroundImage = (ImageView) findViewById(R.id.iv_background);
        coverView = (CarCoverView) findViewById(R.id.car_cv_player);
        titleText = (TextView) findViewById(R.id.tv_program_name);
        statusText = (TextView) findViewById(R.id.iv_order_status);
        albumText = (TextView) findViewById(R.id.tv_album_name);
        albumInfoView = findViewById(R.id.ll_album_info);
        trackInfoView = findViewById(R.id.ll_track_info);
        anchorText = (TextView) findViewById(R.id.tv_anchor_name);
        currentTimeText = (TextView) findViewById(R.id.tv_current_time);
        totalTimeText = (TextView) findViewById(R.id.tv_total_time);
        progressBar = (SeekBar) findViewById(R.id.sb_progress);
        collectIcon = (IconTextView) findViewById(R.id.collect_icon);
        secondaryIcon = (IconTextView) findViewById(R.id.iv_secondary);
        playPauseButton = (IconTextView) findViewById(R.id.iv_play);
        // When any of the three config flags is set, the play button gets a uniform dp_14 padding;
        // the loading, paused and error states later overwrite this padding.
        if (AppConfig.PLAY_ICON_PADDED || AppConfig.PLAY_ICON_PADDED_ALT || AppConfig.PLAY_ICON_PADDED_EXTRA) {
            int padding = ResourceUtils.getDimensionPixelSize(R.dimen.dp_14);
            playPauseButton.setPadding(padding, padding, padding, padding);
        }

        pauseIcon = (IconTextView) findViewById(R.id.iv_pause);
        previousButton = (IconTextView) findViewById(R.id.iv_previous);
        nextButton = (IconTextView) findViewById(R.id.iv_next);
        skipIcon = (IconTextView) findViewById(R.id.iv_skip);
        // The playlist is built only when enabled and in landscape; this must stay after the
        // skipIcon lookup above.
        if (AppConfig.PLAY_LIST_ENABLED && DeviceUtils.isLandscape()) {
            initPlayListView();
        }
        favoriteButton = (ImageView) findViewById(R.id.iv_favorite);
        loopButton = (ImageView) findViewById(R.id.iv_loop);
        playModeButton = (ImageView) findViewById(R.id.iv_play_mode);
        loadingIcon = (ImageView) findViewById(R.id.iv_loading);
        shuffleButton = (ImageView) findViewById(R.id.iv_shuffle);
        forwardButton = (ImageView) findViewById(R.id.iv_forward);
        speedButton = (ImageView) findViewById(R.id.iv_speed);
        backgroundView = findViewById(R.id.black_border);
    }

    /**
     * The argument only controls the previous, next, play, secondary and pause controls. Collect
     * and favorite visibility always follows radio mode, so passing true in radio mode still hides
     * the collect icon.
     */
    private void setControlsVisible(boolean visible) {
        previousButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        nextButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        playPauseButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        setPlayControlsVisible(!PlayerController.isRadioMode());
        secondaryIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
        pauseIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showEmptyView() {
        // The empty text becomes INVISIBLE rather than GONE, so it keeps its space in the layout
        // while the empty group shows.
        if (AppConfig.PLAY_LIST_ENABLED && emptyGroup != null) {
            emptyGroup.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onLoadMoreFailed() {
        // Switches the adapter footer to its load-fail view; what happens when that view is tapped
        // is left to the adapter.
        playListAdapter.loadMoreFail();
    }

    @Override
    public void refreshPlayList() {
        if (playListAdapter != null) {
            playListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Replaces the play glyph with a loading glyph, clears the padding, spins the button at a
     * constant speed and dims it to 0.4. The landscape loading icon gets its own spinning
     * drawable, and trace data is refreshed at the end.
     */
    @Override
    public void showLoadingState() {
        clearAnimations();
        if (playPauseButton != null) {
            playPauseButton.setText(R.string.family_loading);
            playPauseButton.setPadding(0, 0, 0, 0);
            // Loaded separately for each view, so the two views never share one animation
            // instance.
            rotateAnimation = AnimationUtils.loadAnimation(getCActivity(), R.anim.family_rotate_loading);
            // 添加匀速转动
            LinearInterpolator lin = new LinearInterpolator();
            rotateAnimation.setInterpolator(lin);
            playPauseButton.startAnimation(rotateAnimation);
            playPauseButton.setAlpha(0.4f);
        }
        if (loadingIcon != null) {
            loadingIcon.setImageResource(R.drawable.family_lh_bg_loading);
            rotateAnimation = AnimationUtils.loadAnimation(getCActivity(), R.anim.family_rotate_loading);
            // 添加匀速转动
            LinearInterpolator lin = new LinearInterpolator();
            rotateAnimation.setInterpolator(lin);
            loadingIcon.startAnimation(rotateAnimation);
        }
        traceAutoViews();
    }

    @Override
    public void hideEmptyView() {
        if (AppConfig.PLAY_LIST_ENABLED && emptyGroup != null) {
            emptyGroup.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isListEmpty() {
        // Checks the adapter's data through CollectionUtils, so it works whether or not the
        // playlist view exists.
        return CollectionUtils.isEmpty(playListAdapter.getData());
    }

    /**
     * Any code other than the three handled leaves the label's visibility, text and background
     * unchanged.
     */
    @Override
    public void setStatusByCode(int code) {
        // 1365 hides the status label, 1638 and 1911 show it with their own text and background
        switch (code) {
            case 1365:
                statusText.setVisibility(View.GONE);
                break;
            case 1638:
                statusText.setVisibility(View.VISIBLE);
                statusText.setText(R.string.family_album_status_display);
                statusText.setBackgroundResource(R.drawable.family_bg_album_display);
                break;
            case 1911:
                statusText.setVisibility(View.VISIBLE);
                statusText.setText(R.string.family_album_status_on);
                statusText.setBackgroundResource(R.drawable.family_bg_album_on);
                break;
            default:
                break;
        }
    }

    @Override
    public int getContainerLayoutId() {
        // The layout is chosen from the orientation at the time of the call;
        // onConfigurationChanged relies on this to switch layouts after rotation.
        return DeviceUtils.isLandscape() ? R.layout.car_family_fragment_track_xhh : R.layout.car_family_fragment_track_xh;
    }

    /**
     * Immersive mode in portrait returns early and changes nothing. Immersive mode in landscape
     * shows the background image, bottom panel and border view, swaps in the xhh seek-bar
     * drawables and hides the main controls. Normal mode reverses these. A mode that is neither
     * immersive nor normal changes nothing.
     */
    @Override
    public void initUiByCarMode(int mode) {
        if (CarModeModule.getInstance().isImmersiveMode(mode)) {
            if (!DeviceUtils.isLandscape()) {
                return;
            }
            rootView.setBackgroundResource(R.drawable.family_bg_track);
            backgroundImage.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(this, backgroundImage, R.drawable.family_track_slide_background);
            bottomPanel.setVisibility(View.VISIBLE);
            progressBar.setProgressDrawable(ResourceUtils.getDrawable(R.drawable.family_bg_seekbar_xhh));
            progressBar.setThumb(ResourceUtils.getDrawable(R.drawable.family_track_seekbar_thumb_xhh));
            // Even with false, setControlsVisible recomputes the collect icon from radio mode, so
            // the collect icon and favorite button stay visible unless radio mode is on.
            setControlsVisible(false);
            skipIcon.setVisibility(View.GONE);
            backgroundView.setVisibility(View.VISIBLE);
        } else if (CarModeModule.getInstance().isNormalMode(mode)) {
            rootView.setBackground(null);
            backgroundImage.setVisibility(View.GONE);
            bottomPanel.setVisibility(View.INVISIBLE);
            progressBar.setProgressDrawable(ResourceUtils.getDrawable(R.drawable.family_bg_seekbar));
            progressBar.setThumb(ResourceUtils.getDrawable(R.drawable.family_track_seekbar_thumb));
            setControlsVisible(true);
            // The skip icon shows in normal mode only when the playlist is disabled, matching
            // initPlayListView, which hides it when the playlist is built.
            if (AppConfig.PLAY_LIST_ENABLED) {
                skipIcon.setVisibility(View.GONE);
            } else {
                skipIcon.setVisibility(View.VISIBLE);
            }
            backgroundView.setVisibility(View.GONE);
        }
    }

    /**
     * trackInfoView is null-checked because it may be absent from the layout; albumText is assumed
     * to exist.
     */
    @Override
    public void setTrackInfoVisible(boolean visible) {
        if (trackInfoView != null) {
            trackInfoView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        albumText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTitleVisible(boolean visible) {
        titleText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Toggles the album block and the anchor name together; only albumInfoView is null-checked.
     */
    @Override
    public void setAlbumInfoVisible(boolean visible) {
        if (albumInfoView != null) {
            albumInfoView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        anchorText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The play-history start time is reset after the superclass has handled the back press.
        PlayHistoryModule.getInstance().resetStartTime();
    }

    /**
     * Several ids share one presenter call: for example, iv_play and iv_loading both toggle play,
     * and iv_pause and iv_shuffle both call onShuffleClick, so either control of a pair does the
     * same thing. Unknown ids are ignored.
     */
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.iv_play:
            case R.id.iv_loading:
                getPresenter().togglePlay();
                break;
            case R.id.iv_pause:
            case R.id.iv_shuffle:
                getPresenter().onShuffleClick();
                break;
            case R.id.iv_next:
            case R.id.iv_forward:
                getPresenter().onNextClick();
                break;
            case R.id.collect_icon:
            case R.id.iv_favorite:
                getPresenter().onCollectClick();
                break;
            case R.id.iv_previous:
            case R.id.iv_loop:
                getPresenter().onPreviousClick();
                break;
            case R.id.iv_secondary:
            case R.id.iv_play_mode:
                getPresenter().onPlayModeClick();
                break;
            case R.id.iv_skip:
            case R.id.iv_speed:
                getPresenter().onSpeedClick();
                break;
            case R.id.iv_order_status:
                getPresenter().onStatusClick();
                break;
            case R.id.tv_album_name:
                getPresenter().onAlbumClick();
                break;
            case R.id.tv_anchor_name:
                getPresenter().onAnchorClick();
                break;
            case R.id.iv_play_list:
                getPresenter().onPlayListClick();
                break;
            case R.id.family_iv_back:
                getPresenter().onBackClick();
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Repeats the onViewCreated sequence after initUi(null); findViews has to run again before
        // bindClickListeners, because the old references belong to the previous layout.
        initUi(null);
        setPageTitle("正在播放");
        findViews();
        bindClickListeners();
        getPresenter().loadData();
    }

    @Override
    public boolean initWhenRotate() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Order matters: findViews fills the fields that bindClickListeners dereferences, and
        // loadData comes last so presenter callbacks find the views ready.
        super.onViewCreated(view, savedInstanceState);
        setPageTitle("正在播放");
        findViews();
        bindClickListeners();
        getPresenter().loadData();
    }

    @Override
    public void setTitle(String title) {
        titleText.setText(title);
    }

    /**
     * Restores the full alpha and zero padding that showLoadingState or showErrorState may have
     * changed, then shows the play glyph.
     */
    @Override
    public void showPausedState() {
        clearAnimations();
        if (playPauseButton != null) {
            playPauseButton.setAlpha(1f);
            playPauseButton.setPadding(0, 0, 0, 0);
            playPauseButton.setText(R.string.ic_play);
        }
        if (loadingIcon != null) {
            loadingIcon.setImageResource(R.drawable.family_ic_play);
        }
        traceAutoViews();
    }

    @Override
    public void onLoadMoreEnd() {
        playListAdapter.loadMoreEnd();
    }

    /**
     * The error glyph gets a dp_17 left padding and full alpha, replacing the loading state's 0.4
     * dim; any spinner is stopped first.
     */
    @Override
    public void showErrorState() {
        clearAnimations();
        if (loadingIcon != null) {
            loadingIcon.setImageResource(R.drawable.family_ic_play_error);
        }
        if (playPauseButton != null) {
            playPauseButton.setAlpha(1f);
            playPauseButton.setPadding((int) ContextHolder.getResources().getDimension(R.dimen.dp_17), 0, 0, 0);
            playPauseButton.setText(R.string.family_ic_play_error);
        }
        traceAutoViews();
    }

    /**
     * The "action" trace value names what the next tap will do: a track that is already a favorite
     * records "uncollect". The landscape favorite button is updated only in landscape; the collect
     * icon is always updated and re-shown or hidden by radio mode.
     */
    @Override
    public void updateCollectState(boolean isFavorite) {
        HashMap<String, String> map = new HashMap<>();
        map.put("album_id", getPresenter().getAlbumId() + "");
        map.put("track_id", getPresenter().getTrackId() + "");
        map.put("action", isFavorite ? "uncollect" : "collect");
        setPlayControlsVisible(!PlayerController.isRadioMode());
        collectIcon.setText(isFavorite ? R.string.family_ic_collected : R.string.family_ic_uncollected);
        AutoTraceHelper.bindTraceData(collectIcon, "", map);
        if (DeviceUtils.isLandscape()) {
            favoriteButton.setImageResource(isFavorite ? R.drawable.family_ic_collected_xhh : R.drawable.family_ic_uncollected_xhh);
            AutoTraceHelper.bindTraceData(favoriteButton, "", map);
        }
    }

    @Override
    protected PlayTrackPresenter createPresenter() {
        return new PlayTrackPresenterImpl();
    }

    @Override
    public String returnLogicPageTitle() {
        return "声音播放页";
    }

    @Override
    public void scrollToTrack(int position) {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(position);
        }
    }

    /**
     * Shows or hides the collect icon and favorite button. On wide screens it also points
     * previousButton's layout param d at collect_icon when visible and at playPauseCenter when
     * hidden; on other screens d becomes -1. The params are reapplied with setLayoutParams so the
     * new value is used.
     */
    @Override
    public void setPlayControlsVisible(boolean visible) {
        if (collectIcon != null) {
            if (visible) {
                collectIcon.setVisibility(View.VISIBLE);
                if (DeviceUtils.isWideScreen()) {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) previousButton.getLayoutParams();
                    layoutParams.d = R.id.collect_icon;
                    previousButton.setLayoutParams(layoutParams);
                } else {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) previousButton.getLayoutParams();
                    layoutParams.d = -1;
                    previousButton.setLayoutParams(layoutParams);
                }
            } else {
                collectIcon.setVisibility(View.GONE);
                if (DeviceUtils.isWideScreen()) {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) previousButton.getLayoutParams();
                    layoutParams.d = R.id.playPauseCenter;
                    previousButton.setLayoutParams(layoutParams);
                }else {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) previousButton.getLayoutParams();
                    layoutParams.d = -1;
                    previousButton.setLayoutParams(layoutParams);
                }
            }
        }
        if (favoriteButton != null) {
            favoriteButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * One listener instance is shared by several buttons. On down it dims a view to 0.6 only if it
     * was at full opacity, and on up or cancel it restores 1.0 only in that case, so a view dimmed
     * by another state keeps its alpha. It returns false so the click still fires.
     */
    private View.OnTouchListener pressAlphaListener = new View.OnTouchListener() {
        private boolean alpha = true;
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch(event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    // Recorded per gesture: a view at 0.4 gives false here, so it is neither
                    // dimmed further nor wrongly raised to 1.0 on release.
                    alpha = v.getAlpha() == 1f;
                    if (alpha) {
                        v.setAlpha(0.6f);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (alpha) {
                        v.setAlpha(1f);
                    }
                    break;
            }
            return false;
        }
    };

    @Override
    public void showLoginDialog(){
        // The dialog is created once and reused for later shows.
        if(loginDialog == null) {
            loginDialog = LoginDialog.newInstance();
        }
        loginDialog.show(getChildFragmentManager(),null);
    }

    @Override
    public void showAlbumFragment(IOTAlbumFull album) {
        // The album detail page is shown through the child fragment manager, so it belongs to this
        // fragment.
        FragmentUtils.showAlbumDetail(getChildFragmentManager(), album);
    }

    @Override
    public void bindCover(String url, int config) {
        coverView.bindData(url, config, false);
    }

    @Override
    public void setAlbumTitle(String title) {
        // Landscape adds an "专辑：" prefix to the album title; portrait shows the bare title.
        if (DeviceUtils.isLandscape()) {
            albumText.setText(String.format("专辑：%s", title));
        } else {
            albumText.setText(String.format("%s", title));
        }
    }

    @Override
    public void setAnchorInfo(String name, long uid) {
        // Landscape prefixes the anchor name with "主播："; the trace data below carries the plain
        // name and uid.
        if (DeviceUtils.isLandscape()) {
            anchorText.setText(String.format("主播：%s", name));
        } else {
            anchorText.setText(String.format("%s", name));
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("主播名", name);
        map.put("主播id", String.valueOf(uid));
        AutoTraceHelper.bindTraceData(anchorText, "", map);
    }

    /**
     * Only random and list modes update the label and icon; any other mode leaves them as they
     * were. modeIcon is assumed non-null whenever modeText is, since initPlayListView sets both.
     */
    @Override
    public void updatePlayModeText(PlayMode mode) {
        if (AppConfig.PLAY_LIST_ENABLED && modeText != null) {
            if (mode == PlayMode.PLAY_MODEL_RANDOM) {
                modeText.setText("随机播放");
                modeIcon.setText(R.string.family_ic_order_random);
            } else if (mode == PlayMode.PLAY_MODEL_LIST) {
                modeText.setText("顺序播放");
                modeIcon.setText(R.string.family_ic_order_normal);
            }
        }
    }

    /**
     * Page 0 replaces the list; later pages are appended when non-empty. An empty later page ends
     * paging if tracks are already loaded and otherwise shows no content. For example, an empty
     * page 2 after 20 loaded tracks calls loadMoreEnd. If the list is empty on entry, normal
     * content is shown first.
     */
    @Override
    public void showPlayList(List<IOTTrackFull> trackList, int trackIndex, boolean scrollTo) {
        if (isListEmpty()) {
            showNormalContent();
        }
        if (getPresenter().getLoadPage() == 0) {
            playListAdapter.setTracks(trackList, trackIndex, scrollTo);
            playListAdapter.loadMoreComplete();
        } else if (CollectionUtils.isNotEmpty(trackList)) {
            playListAdapter.appendTracks(trackList, trackIndex, scrollTo);
            playListAdapter.loadMoreComplete();
        } else {
            if (!isListEmpty()) {
                playListAdapter.loadMoreEnd();
            } else {
                showNoContent();
            }
            return;
        }
    }

    /**
     * Besides the label and icon, the ascending flag is stored as a view tag keyed by
     * R.id.unbinder; nothing is shown when the playlist is disabled or not built.
     */
    @Override
    public void updateSortOrder(boolean isAcs) {
        if (AppConfig.PLAY_LIST_ENABLED && orderText != null) {
            if (isAcs) {
                orderText.setText("正序");
                orderText.setTag(R.id.unbinder, isAcs);
                orderIcon.setText(R.string.family_ic_list_asc);
            } else {
                orderText.setText("倒序");
                orderText.setTag(R.id.unbinder, isAcs);
                orderIcon.setText(R.string.family_ic_list_desc);
            }
        }
    }

    /**
     * Skipped while dragging, so the thumb stays where the user holds it. The max is reset on
     * every call, so progress is measured against the current duration: duration 300000 with
     * progress 150000 puts the thumb at the midpoint.
     */
    @Override
    public void updateProgress(int duration, int progress, String currentDisplay, String totalDisplay) {
        if (seekBarDragging) {
            return;
        }
        progressBar.setMax(duration);
        progressBar.setProgress(progress);
        currentTimeText.setText(currentDisplay);
        totalTimeText.setText(totalDisplay);
    }

    /**
     * Not gated by the drag flag; it shares the same max as the main progress, so the buffered
     * position and the played position use one scale.
     */
    @Override
    public void updateBufferProgress(int duration, int progress) {
        progressBar.setMax(duration);
        progressBar.setSecondaryProgress(progress);
    }
}
