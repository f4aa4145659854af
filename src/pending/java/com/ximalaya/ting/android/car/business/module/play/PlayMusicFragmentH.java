/*
 * Drives the now-playing music screen: a PlayPresenter pushes track text, progress, buffer, cover
 * and button states through the PlayView callbacks, and clicks, touches and seek-bar drags are
 * sent back to it. onViewCreated, and again onConfigurationChanged, must look up the views, bind
 * listeners and only then call the presenter's init, because every callback writes straight into
 * the looked-up fields. Lyrics refresh on their own one-second handler loop, which showCover
 * starts and onDestroyView stops. The seeking flag is shared between the seek-bar listener and
 * updateProgress.
 */
package com.ximalaya.ting.android.car.business.module.play;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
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

import com.rich.czlylibary.R;
import com.ximalaya.ting.android.car.base.CommonCarFragment;
import com.ximalaya.ting.android.car.base.util.AppContext;
import com.ximalaya.ting.android.car.base.util.CollectionUtil;
import com.ximalaya.ting.android.car.base.util.DeviceUtil;
import com.ximalaya.ting.android.car.base.util.ResUtil;
import com.ximalaya.ting.android.car.business.module.home.mine.LoginDialog;
import com.ximalaya.ting.android.car.business.module.play.adapter.PlayListAdapterNew;
import com.ximalaya.ting.android.car.business.module.play.contract.PlayPresenter;
import com.ximalaya.ting.android.car.business.module.play.contract.PlayView;
import com.ximalaya.ting.android.car.business.module.play.presenter.PlayPresenterImpl;
import com.ximalaya.ting.android.car.carbusiness.lyric.LyricFormatter;
import com.ximalaya.ting.android.car.carbusiness.lyric.LyricLoader;
import com.ximalaya.ting.android.car.carbusiness.module.history.PlayHistoryModule;
import com.ximalaya.ting.android.car.carbusiness.player.MiguTrackUtils;
import com.ximalaya.ting.android.car.config.DeviceFlags;
import com.ximalaya.ting.android.car.tools.FragmentUtils;
import com.ximalaya.ting.android.car.view.CarCoverView;
import com.ximalaya.ting.android.car.view.IconTextView;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("ValidFragment")
public class PlayMusicFragmentH extends CommonCarFragment<PlayPresenter> implements PlayView, View.OnClickListener {
    private TextView mTitle;
    private TextView mSubtitle;
    /**
     * Shows the total-time text passed to updateProgress, while mElapsedTimeTv shows the
     * elapsed-time text.
     */
    private TextView mTvElapsed;
    private TextView mElapsedTimeTv;
    private SeekBar mProgress;
    private IconTextView mPlayControl;
    private IconTextView mNext;
    /**
     * Its clicks go to onPrevClick, and it also carries the loading, playing and paused glyphs set
     * by showLoadingState, setPlayingState and showPlayState.
     */
    private IconTextView mPrev;
    private IconTextView mFavorite;
    private IconTextView mModeTv;
    private IconTextView mLast;
    private IconTextView mListTv;

    private TextView arttv;
    private CarCoverView mCoverView;

    private Animation mLoadingAnim;

    private LoginDialog loginDialog;
    /**
     * Set while the user drags the seek bar, so that updateProgress leaves the bar and time labels
     * alone until the drag ends.
     */
    private boolean seeking = false;
    /**
     * Created without a looper argument, so it posts to the looper of the thread that constructs
     * the fragment; it only runs lyricRefresher.
     */
    private Handler handler = new Handler();
    /**
     * Each run may re-post itself one second later from refreshLyric, forming a loop that ends
     * when no lyric is shown or the callbacks are removed.
     */
    Runnable lyricRefresher = new Runnable() {
        @Override
        public void run() {
            refreshLyric();
        }
    };
    private PlayListAdapterNew playListAdapter = new PlayListAdapterNew();


    @Override
    protected PlayPresenter createPresenter() {
        return new PlayPresenterImpl();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        PlayHistoryModule.getInstance().syncHistory();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        initUi(null);
        setPageTitle("正在播放");

        findViews();
        bindClickListeners();
        getPresenter().init();
    }

    /**
     * Called before each state change so an unfinished loading animation does not keep running
     * under the new glyph.
     */
    private void clearLoadingAnimation() {
        if (mPrev != null) {
            mPrev.clearAnimation();
        }
    }

    @Override
    public void showLoadingState() {
        clearLoadingAnimation();
        if (mPrev != null) {
            mPrev.setText(2131558488);
            mPrev.setPadding(0, 0, 0, 0);
            mLoadingAnim = AnimationUtils.loadAnimation(getCActivity(), 2130771995);
            LinearInterpolator lin = new LinearInterpolator();
            mLoadingAnim.setInterpolator(lin);
            mPrev.startAnimation(mLoadingAnim);
            mPrev.setAlpha(0.4f);
        }
        traceViews();
    }

    @Override
    public void setPlayingState() {
        clearLoadingAnimation();
        if (mPrev != null) {
            mPrev.setAlpha(1f);
            mPrev.setPadding(0, 0, 0, 0);
            mPrev.setText(2131558540);
        }
        traceViews();
    }

    @Override
    public void showPlayState() {
        clearLoadingAnimation();
        if (mPrev != null) {
            mPrev.setAlpha(1f);
            mPrev.setPadding((int) AppContext.getResources().getDimension(2131099986), 0, 0, 0);
            mPrev.setText(2131558541);
        }
        traceViews();
    }

    /**
     * Requires findViews to have run first, otherwise these fields are null. The play control and
     * mPrev get no touch listener, so they are never dimmed on press.
     */
    private void bindClickListeners() {
        mLast.setOnClickListener(this);
        mListTv.setOnClickListener(this);
        mLast.setOnTouchListener(touchListener);
        mListTv.setOnTouchListener(touchListener);
        mPlayControl.setOnClickListener(this);
        mNext.setOnClickListener(this);
        mPrev.setOnClickListener(this);
        mFavorite.setOnClickListener(this);
        mModeTv.setOnClickListener(this);
        mNext.setOnTouchListener(touchListener);
        mFavorite.setOnTouchListener(touchListener);
        mModeTv.setOnTouchListener(touchListener);
        mProgress.setOnSeekBarChangeListener(new SeekBarListener());
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setPageTitle("正在播放");

        findViews();

        bindClickListeners();
        getPresenter().init();

    }

    @Override
    public void onDestroyView() {
        // Removing the pending refresh before the view is destroyed stops the lyric loop from
        // writing into a detached TextView.
        handler.removeCallbacks(lyricRefresher);
        super.onDestroyView();
    }

    @Override
    public void refreshPlaylist() {
        if (playListAdapter != null)
            playListAdapter.notifyDataSetChanged();
    }

    @Override
    public void setTitleText(String name) {
        mTitle.setText(name);
    }

    @Override
    public void setArtistName(String artistName) {
        arttv.setText(artistName);
    }

    private class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekbar) {
            seeking = true;
            Log.v("YuCollectMMM", "mProgress.getProgress down:" + seekbar.getProgress());

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekbar) {
            Log.v("YuCollectMMM", "mProgress.getProgress up:" + seekbar.getProgress());
            // The thumb position is in the units of the max last set by updateProgress or
            // updateBuffer. The seeking flag is cleared only after seekTo has been requested.
            getPresenter().seekTo(seekbar.getProgress());
            seeking = false;
        }
    }

    @Override
    public void updateProgress(int totalTime, int progress, String elapsedTimeStr, String totalTimeStr) {
        if (seeking) {
            return;
        }
        mProgress.setMax(totalTime);
        mProgress.setProgress(progress);
        mElapsedTimeTv.setText(elapsedTimeStr);
        mTvElapsed.setText(totalTimeStr);
    }

    @Override
    public void updateBuffer(int totalTime, int duration) {
        mProgress.setMax(totalTime);
        mProgress.setSecondaryProgress(duration);
    }

    @Override
    public void setNextEnabled(boolean isEnable) {
        if (isEnable) {
            mNext.setAlpha(1.0f);
            mNext.setEnabled(true);
        } else {
            mNext.setAlpha(0.4f);
            mNext.setEnabled(false);
        }
    }

    @Override
    public void setFavoriteEnabled(boolean isEnable) {
        if (isEnable) {
            mFavorite.setAlpha(1.0f);
            mFavorite.setEnabled(true);
        } else {
            mFavorite.setAlpha(0.4f);
            mFavorite.setEnabled(false);
        }
    }

    @Override
    public void showLoginDialog() {
        if (loginDialog == null) {
            loginDialog = LoginDialog.newInstance();
        }
        loginDialog.show(getChildFragmentManager(), null);
    }

    @Override
    public void updatePlayControl(boolean pause) {
        setLayoutForMode(!MiguTrackUtils.isLiveRadio());
        mPlayControl.setText(pause ? 2131558535 : 2131558542);
    }

    @Override
    public void showCover(String coverUrl, int bigImageSize) {
        mCoverView.bindData(coverUrl, 8, false);
        handler.removeCallbacks(lyricRefresher);
        handler.postDelayed(lyricRefresher, 1000);
    }

    /**
     * A track needs both a weike id and a lyric URL, otherwise fixed no-lyric text is shown and
     * the loop stops. The loader and formatter are created lazily and then reused. For the track
     * last loaded, only the line at the current play position is shown; for any other track the
     * lyric is downloaded and parsed first.
     */
    private void refreshLyric() {
        Track track = MiguTrackUtils.getCurrentTrack();
        if (lyricView == null) return;
        if (CollectionUtil.isNullOrEmpty(track) || TextUtils.isEmpty(track.getWeikeTrackId()) || TextUtils.isEmpty(track.getLyric())) {
            lyricView.setText("暂无歌词");
            return;
        }
        if (CollectionUtil.isNullOrEmpty(lyricLoader))
            lyricLoader = new LyricLoader(AppContext.getContext());
        if (CollectionUtil.isNullOrEmpty(lyricFormatter))
            lyricFormatter = new LyricFormatter(AppContext.getContext(), lyricView.getWidth(), (int) lyricView.getTextSize());
        if (CollectionUtil.isNotNullOrEmpty(lastLyricTrackId) && track.getWeikeTrackId().equals(lastLyricTrackId)) {
            lyricView.setText(lyricFormatter.getLyricAt(MiguTrackUtils.getPlayPosition()));
            handler.postDelayed(lyricRefresher, 1000);
        } else {
            String url = track.getLyric();
            // The track id is the load key, and the request URL is the lyric URL with the track id
            // appended.
            lyricLoader.load(track.getWeikeTrackId(), url + track.getWeikeTrackId(), new LyricLoader.Callback() {
                @Override
                public void onStart(String uid) {
                    lyricView.setText("下载歌词中");
                }

                @Override
                public void onSuccess(String uid, String result) {
                    // Recorded before the check below, so a result for another track still marks
                    // that id as loaded.
                    lastLyricTrackId = uid;
                    // The track captured when the load started is compared with the returned id,
                    // so a result that arrives after a track change is not shown.
                    if (!track.getWeikeTrackId().equals(uid) || TextUtils.isEmpty(result)) {
                        lyricView.setText("暂无歌词");
                        return;
                    }
                    lyricFormatter.parse(result);
                    lyricView.setText(lyricFormatter.getLyricAt(MiguTrackUtils.getPlayPosition()));
                    // Only this success path and the same-track branch re-post the refresher;
                    // onFailure ends the loop until showCover restarts it.
                    handler.postDelayed(lyricRefresher, 1000);
                }

                @Override
                public void onFailure(String uid, String result) {
                    lyricView.setText("暂无歌词");
                }
            });
        }
    }

    /**
     * Id of the last lyric result received; matching it lets refreshLyric skip downloading again.
     */
    private String lastLyricTrackId;
    private LyricLoader lyricLoader;
    private TextView lyricView;
    private LyricFormatter lyricFormatter;
    private View bottomBar;
    private View coverContainer;
    private ImageView coverImage;

    /**
     * Arguments are set to an empty bundle.
     */
    public static PlayMusicFragmentH newInstance() {
        Bundle args = new Bundle();
        PlayMusicFragmentH fragment = new PlayMusicFragmentH();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showChildFragment() {
        // Pops every fragment on the child back stack.
        FragmentUtils.popAll(getChildFragmentManager());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131231074:
                getPresenter().onLastClick();
                break;

            case 2131231108:
                getPresenter().onListClick();
                break;

            case 2131231220:
                getPresenter().onFavoriteClick();
                break;
            case 2131231245:
                getPresenter().onPrevClick();
                break;
            case 2131231248:
                getPresenter().onModeClick();
                break;
            case 2131231256:
                getPresenter().onNextClick();
                break;
            case 2131231378:
                getPresenter().onPlayPauseClick();
                break;
            default:
                break;
        }
    }

    /**
     * 保存视图，通过组成成分得到view
     */
    private void findViews() {
        // Must run after the container layout is inflated. Each view is fetched by resource id
        // into the fields that the PlayView callbacks write to.
        bottomBar = findViewById(2131231178);
        coverContainer = findViewById(2131231721);
        coverImage = (ImageView) findViewById(2131231134);
        mCoverView = (CarCoverView) findViewById(2130896);
        TextView textView = (TextView) findViewById(2131231642);
        mSubtitle = (TextView) findViewById(2131231262);
        mTitle = (TextView) findViewById(R.id.title);
        findViewById(2131231043);
        findViewById(2131231044);
        lyricView = (TextView) findViewById(2131231196);
        mElapsedTimeTv = (TextView) findViewById(2131230898);
        mTvElapsed = (TextView) findViewById(2131231442);
        mProgress = (SeekBar) findViewById(2131231259);//进度条
        mPlayControl = (IconTextView) findViewById(2131231378);//播放暂停按钮
        mNext = (IconTextView) findViewById(2131231256);
        mPrev = (IconTextView) findViewById(2131231245);
        // Any one of the three device flags gives mPrev equal padding on all sides. The state
        // methods later overwrite this padding.
        if (DeviceFlags.paddedIconsPrimary || DeviceFlags.paddedIconsSecondary || DeviceFlags.paddedIconsTertiary) {
            int padding = ResUtil.getDimensionPixelSize(2131099865);
            mPrev.setPadding(padding, padding, padding, padding);
        }


        mFavorite = (IconTextView) findViewById(2131231220);//收藏按钮
        arttv = (TextView) findViewById(2131231210);
        mLast = (IconTextView) findViewById(2131231074);
        mListTv = (IconTextView) findViewById(2131231108);
        mModeTv = (IconTextView) findViewById(2131231248);
    }

    // Dims a fully opaque control while it is pressed and restores it on release.
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        // Shared by every view using this listener and recorded on each press, so the release
        // restores only a view that was dimmed on press.
        private boolean isEnabledAtDown = true;

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                // Only a view at exactly full alpha counts as enabled; controls shown at 0.4 stay
                // unchanged while pressed.
                isEnabledAtDown = v.getAlpha() == 1f ? true : false;
                if (isEnabledAtDown) {
                    v.setAlpha(0.6f);
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                if (isEnabledAtDown) {
                    v.setAlpha(1f);
                }
            }
            // Returning false leaves the event unconsumed, so the view's click listener still
            // fires.
            return false;
        }
    };

    /**
     * The play control's visibility comes from setLayoutForMode instead of the flag, and mModeTv
     * is not changed here.
     */
    private void updateControlVisibility(boolean visible) {
        mLast.setVisibility(visible ? View.VISIBLE : View.GONE);
        mListTv.setVisibility(visible ? View.VISIBLE : View.GONE);
        mPrev.setVisibility(visible ? View.VISIBLE : View.GONE);
        setLayoutForMode(!MiguTrackUtils.isLiveRadio());
        mNext.setVisibility(visible ? View.VISIBLE : View.GONE);
        mFavorite.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initUiByCarMode(int mode) {
        bottomBar.setBackground(null);
        coverImage.setVisibility(View.GONE);
        coverContainer.setVisibility(View.INVISIBLE);
        mProgress.setProgressDrawable(ResUtil.getDrawable(2131165716));
        mProgress.setThumb(ResUtil.getDrawable(2131165712));
        updateControlVisibility(true);
        mModeTv.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onEnablePageBackgroundDrawable() {
        return true;
    }

    @Override
    public boolean initWhenRotate() {
        return true;
    }

    @Override
    public int getContainerLayoutId() {
        // Wide screens get one container layout, all others another.
        return DeviceUtil.isWideScreen() ? 2131427474 : 2131427477;
    }

    @Override
    public String returnLogicPageTitle() {
        return "音乐播放页";
    }

    @Override
    public void setTitleVisible(boolean visible) {
        mTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    // Attaches the current album and track ids to the control views for tracing.
    private void traceViews() {
        if (getPresenter() == null) {
            return;
        }

        // One map holding both ids is bound to all seven views.
        Map map = new HashMap();
        map.put("album_id", getPresenter().getAlbumId() + "");
        map.put("track_id", getPresenter().getTrackId() + "");
        traceView(mPrev, map);
        traceView(mFavorite, map);
        traceView(mNext, map);
        traceView(mListTv, map);
        traceView(mLast, map);
        traceView(mModeTv, map);
        traceView(mSubtitle, map);
    }

    /**
     * Null views are skipped, so tracing before findViews does nothing.
     */
    private void traceView(View view, Map<String, String> map) {
        if (view != null) {
            AutoTraceHelper.bindTraceData(view, "", map);
        }
    }

    @Override
    public void setLayoutForMode(boolean music) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mLast.getLayoutParams();

        if (mPlayControl != null) {
            if (music) {
                mPlayControl.setVisibility(View.VISIBLE);
                if (DeviceUtil.isLargeScreen()) {
                    params.e = 2131231378;
                } else {
                    params.d = -1;
                }
            } else {
                mPlayControl.setVisibility(View.GONE);
                if (DeviceUtil.isLargeScreen()) {
                    params.d = 2131231434;
                } else {
                    params.d = -1;
                }
            }
        }
        // Setting the params back is needed for the changed constraints to take effect.
        mLast.setLayoutParams(params);
    }
}
