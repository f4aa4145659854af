/*
 * Keeps a compact player bar (cover, track and album titles, a progress bar, and previous,
 * play/pause, next and playlist buttons) in step with the shared XmPlayerManager. initUi binds the
 * views and registers player and ad status listeners. loadData then either refreshes at once or
 * waits for the player connection, first restoring the history playlist when nothing is loaded.
 * Player and ad callbacks drive the play/pause icon, the loading animation and both progress
 * values. refreshPlayBar redraws text and cover only when the current track changes, and
 * onDestroyView removes every listener that was added.
 */
package com.ximalaya.ting.android.car.fragment.play;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.activity.play.PlaylistActivity;
import com.ximalaya.ting.android.car.fragment.BaseFragment2;
import com.ximalaya.ting.android.framework.manager.HistoryManager;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.framework.view.ProgressButton;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.advertis.Advertis;
import com.ximalaya.ting.android.opensdk.model.advertis.AdvertisList;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.advertis.IXmAdsStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;

import java.util.List;

public class PlaybarFragment extends BaseFragment2 implements IXmPlayerStatusListener, View.OnClickListener {

    private ImageView mCover;
    private ImageButton mPreBtn;
    private ImageButton mNextBtn;
    private ProgressButton mPlayOrPauseBtn;
    private ImageButton mMenuBtn;
    private TextView mTitleTv, mAlbumTitleTv;
    private ProgressBar mPlayProgress;
    /**
     * Last track drawn by refreshPlayBar, compared by data id to skip redundant redraws; null
     * before the first refresh and whenever the player has no Track.
     */
    private Track mCurrPlayingTrack = null;
    /**
     * Kept in a field so the same instance can be passed to removeAdsStatusListener in
     * onDestroyView.
     */
    private IXmAdsStatusListener mAdsStatusListener;

    /**
     * No dedicated loading view is supplied; the next two overrides likewise return no empty-state
     * or network-error view.
     */
    @Override
    protected View getLoadingView() {
        return null;
    }

    @Override
    protected View getNoContentView() {
        return null;
    }

    @Override
    protected View getNetworkErrorView() {
        return null;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        mCover = (ImageView) findViewById(R.id.cover);
        mPreBtn = (ImageButton) findViewById(R.id.btn_pre);
        mNextBtn = (ImageButton) findViewById(R.id.btn_next);
        mPlayOrPauseBtn = (ProgressButton) findViewById(R.id.btn_play);
        mMenuBtn = (ImageButton) findViewById(R.id.btn_menu);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mAlbumTitleTv = (TextView) findViewById(R.id.desc_tv);
        mPlayProgress = (ProgressBar) findViewById(R.id.progress_bar);
        mPreBtn.setOnClickListener(this);
        mNextBtn.setOnClickListener(this);
        mPlayOrPauseBtn.setOnClickListener(this);
        mMenuBtn.setOnClickListener(this);
        findViewById(R.id.player_layout).setOnClickListener(this);

        // Registered here and removed in onDestroyView; the two calls must stay paired so
        // callbacks stop reaching views after they are released.
        XmPlayerManager.getInstance(getActivity()).addPlayerStatusListener(this);
        mAdsStatusListener = new IXmAdsStatusListener() {

            @Override
            public void onStartPlayAds(Advertis ad, int position) {
                // Ad audio is now playing, so the buffering spinner stops and the button shows the
                // pause icon.
                onBufferingStop();
                refreshPlaying(true);
            }

            @Override
            public void onStartGetAdsInfo() {
                // Fetching ad info reuses the track buffering path, so the play button shows its
                // loading animation.
                onBufferingStart();
            }

            @Override
            public void onGetAdsInfo(AdvertisList ads) {

            }

            @Override
            public void onError(int what, int extra) {

            }

            @Override
            public void onCompletePlayAds() {
                // After an ad the icon returns to play; the following track start calls
                // onPlayStart, which refreshes the bar from the player's real state.
                onBufferingStop();
                refreshPlaying(false);
            }

            @Override
            public void onAdsStopBuffering() {
                onBufferingStop();
            }

            @Override
            public void onAdsStartBuffering() {

            }
        };

        XmPlayerManager.getInstance(getActivity()).addAdsStatusListener(mAdsStatusListener);
    }


    @Override
    protected void loadData() {
        XmPlayerManager playerManager = XmPlayerManager.getInstance(getActivity().getApplicationContext());
        if (playerManager.isConnected()) {
            // With no current sound, the saved history playlist is loaded into the player, and the
            // sound is read again to seed the progress bar. Duration is in seconds and the last
            // position in milliseconds, so duration is scaled: 180 s gives a max of 180000.
            if (playerManager.getCurrSound() == null) {
                HistoryManager.getInstance(getActivity().getApplicationContext()).setHistoryPlayListToPlayer();
                Track track = (Track) playerManager.getCurrSound();
                if (track != null) {
                    onPlayProgress(track.getLastPlayedMills(), track.getDuration() * 1000);
                }
            }
            refreshPlayBar();
        } else {
            // Runs the same restore-and-refresh steps once the player connects; canUpdateUi guards
            // against the fragment having lost its view meanwhile. The listener is cleared in
            // onDestroyView.
            playerManager.setOnConnectedListerner(new XmPlayerManager.IConnectListener() {
                @Override
                public void onConnected() {
                    if (canUpdateUi()) {
                        XmPlayerManager playerManager = XmPlayerManager.getInstance(getActivity().getApplicationContext());
                        if (playerManager.getCurrSound() == null) {
                            HistoryManager.getInstance(getActivity().getApplicationContext()).setHistoryPlayListToPlayer();
                            Track track = (Track) playerManager.getCurrSound();
                            if (track != null) {
                                onPlayProgress(track.getLastPlayedMills(), track.getDuration() * 1000);
                            }
                        }
                        refreshPlayBar();
                    }
                }
            });
        }
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.fra_playbar;
    }

    @Override
    public void onPlayStart() {
        refreshPlayBar();
    }

    @Override
    public void onPlayPause() {
        refreshPlaying(false);
    }

    @Override
    public void onPlayStop() {
        refreshPlaying(false);
    }

    @Override
    public void onSoundPlayComplete() {
        refreshPlaying(false);
    }

    @Override
    public void onSoundPrepared() {
    }

    /**
     * Besides redrawing, saves the play list on every switch so the history restore in loadData
     * has a current list to load.
     */
    @Override
    public void onSoundSwitch(PlayableModel curModel, PlayableModel lastModel) {
        refreshPlayBar();
        HistoryManager.getInstance(getActivity()).savePlayList();
    }

    @Override
    public void onBufferingStart() {
        mPlayOrPauseBtn.startLoadingAnimation();
    }

    @Override
    public void onBufferingStop() {
        mPlayOrPauseBtn.stopLoadingAnimation();
    }

    @Override
    public void onBufferProgress(int percent) {
        // Buffered progress is set only for online sources; updateBuffering already fills the bar
        // for local ones.
        if (updateBuffering()) {
            Track curTrack = null;
            PlayableModel model = XmPlayerManager.getInstance(getActivity().getApplicationContext()).getCurrSound();
            if (model instanceof Track) {
                curTrack = (Track) model;
            }
            if (curTrack != null) {
                // Converts percent to milliseconds on the same scale as the progress max: 200 s at
                // 50 percent gives 200 * 50 * 1000 / 100 = 100000.
                mPlayProgress.setSecondaryProgress(curTrack.getDuration() * percent * 1000 / 100);
            }
        }
    }

    @Override
    public void onPlayProgress(int currPos, int duration) {
        // Max is set before progress because ProgressBar clamps progress to the current max; the
        // other order could cut a new position to an old, shorter duration.
        mPlayProgress.setMax(duration);
        mPlayProgress.setProgress(currPos);
        updateBuffering();
    }

    /**
     * Returns whether the current source is online; for a local source it fills the secondary bar
     * to the max and returns false.
     */
    private boolean updateBuffering() {
        boolean online = true;
        if (!XmPlayerManager.getInstance(getActivity()).isOnlineSource()) {
            mPlayProgress.setSecondaryProgress(mPlayProgress.getMax());
            online = false;
        }
        return online;
    }

    @Override
    public boolean onError(XmPlayerException exception) {
        // Redraws the bar and stops the spinner so the button is usable again, then shows the
        // network error toast; returns false.
        refreshPlayBar();
        mPlayOrPauseBtn.stopLoadingAnimation();
        showToastLong(R.string.network_error_tip);
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resyncs the play/pause icon with the player when the fragment comes back to the
        // foreground.
        refreshPlaying(XmPlayerManager.getInstance(getActivity()).isPlaying());
    }

    /**
     * Changes only the button background; it does not touch the player or any fields.
     */
    private void refreshPlaying(boolean playing) {
        if (playing) {
            mPlayOrPauseBtn.setBackgroundResource(R.drawable.btn_pause_selector);
        } else {
            mPlayOrPauseBtn.setBackgroundResource(R.drawable.btn_play_selector);
        }
    }

    // 刷新播放条
    private void refreshPlayBar() {
        if(!canUpdateUi()){
            return;
        }
        XmPlayerManager playerManager = XmPlayerManager.getInstance(getActivity().getApplicationContext());
        refreshPlaying(playerManager.isPlaying());
        playerManager = XmPlayerManager.getInstance(getActivity().getApplicationContext());
        Track curTrack = null;
        PlayableModel model = playerManager.getCurrSound();
        if (model instanceof Track) {
            curTrack = (Track) model;
        }
        // Redraws when there is no earlier track, no current track, or the ids differ. The same
        // data id seen twice skips the redraw, but two nulls in a row still redraw each time.
        if (mCurrPlayingTrack == null || curTrack == null || curTrack.getDataId() != mCurrPlayingTrack.getDataId()) {
            mCurrPlayingTrack = curTrack;
            // Cleared first so a track without an album does not keep the previous track's album
            // title.
            mAlbumTitleTv.setText("");
            if (mCurrPlayingTrack != null) {
                // bg_album_cover is the placeholder shown for the cover image.
                ImageManager.from(getActivity().getApplicationContext()).displayImage(mCover, mCurrPlayingTrack.getCoverUrlMiddle(), R.drawable.bg_album_cover);
                mTitleTv.setText(mCurrPlayingTrack.getTrackTitle());
                if (mCurrPlayingTrack.getAlbum() != null) {
                    mAlbumTitleTv.setText(mCurrPlayingTrack.getAlbum().getAlbumTitle());
                }
            } else {
                // With no current track, the title switches to the tip text and the album title stays empty.
                mTitleTv.setText(R.string.no_play_track_tip);
            }
            // Previous/next enablement is recalculated only when the track identity changes, not
            // on every play or pause.
            updateControlButtons();
        }
    }

    @Override
    public void onDestroyView() {
        // Clears the connect listener too, so a connection that completes later does not run
        // loadData's callback against a released view.
        super.onDestroyView();
        XmPlayerManager.getInstance(getActivity()).removePlayerStatusListener(this);
        XmPlayerManager.getInstance(getActivity()).removeAdsStatusListener(mAdsStatusListener);
        XmPlayerManager.getInstance(getActivity().getApplicationContext()).setOnConnectedListerner(null);
    }

    @Override
    public void onClick(View v) {
        // Acts only when OneClickHelper.onClick(v) returns true; the previous, next and play cases
        // also require a current sound, so they do nothing on an empty player.
        if (OneClickHelper.getInstance().onClick(v)) {
            XmPlayerManager xpm = XmPlayerManager.getInstance(getActivity());
            switch (v.getId()) {
                case R.id.player_layout:
                    startPlayActivity();
                    break;
                case R.id.btn_pre:
                    if (xpm.getCurrSound() != null) {
                        xpm.playPre();
                    }
                    break;
                case R.id.btn_next:
                    if (xpm.getCurrSound() != null) {
                        xpm.playNext();
                    }
                    break;
                case R.id.btn_play:
                    if (xpm.getCurrSound() != null) {
                        // Toggles on the player's own isPlaying state rather than the icon; the
                        // icon follows later through the status callbacks.
                        if (xpm.isPlaying()) {
                            xpm.pause();
                        } else {
                            xpm.play();
                        }
                    }
                    break;
                case R.id.btn_menu:
                    startActivityClass(PlaylistActivity.class);
                    break;
            }
        }
    }

    /**
     * Enables the buttons from the index and list size: size 1 at index 0 disables both; size 5 at
     * index 0 disables only previous; at index 4 disables only next; at index 2 enables both. An
     * index of -1 with a non-empty list falls through to enabling both.
     */
    private void updateControlButtons() {
        int curIndex = XmPlayerManager.getInstance(getActivity()).getCurrentIndex();
        List<Track> list = XmPlayerManager.getInstance(getActivity()).getPlayList();
        if (list == null || list.isEmpty()) {
            mPreBtn.setEnabled(false);
            mNextBtn.setEnabled(false);
        } else {
            int totalSize = 0;
            try {
                // Reads the size a second time through mActivity; if that throws, the method
                // returns and leaves both buttons as they were.
                totalSize = XmPlayerManager.getInstance(mActivity).getPlayList().size();
            } catch (Exception e) {
                return;
            }
            if (curIndex == 0) {
                mPreBtn.setEnabled(false);

                if (totalSize == 1) {
                    mNextBtn.setEnabled(false);
                } else {
                    mNextBtn.setEnabled(true);
                }
            } else {
                if (curIndex == totalSize - 1) {
                    mPreBtn.setEnabled(true);
                    mNextBtn.setEnabled(false);
                } else {
                    mPreBtn.setEnabled(true);
                    mNextBtn.setEnabled(true);
                }
            }
        }
    }
}
