/*
 * Wraps one replaceable media player object in a state machine kept in mState, using the STATE_
 * constants, and reports player events to a single OnPlayStatusListener. The player is built
 * lazily by setupPlayer from the configured handler or a default handler, and one set of inner
 * callbacks is created once and attached to each player. init records the url and start offset,
 * then either loads the source again through initPlayerDataSource or continues the current one,
 * depending on mState. play, pause, stop and seekTo act only in certain states and otherwise defer
 * the request or return false. The shouldPlay flag links preparation to playback: the prepared
 * callback calls play only when the flag is set. An offset requested before the player is ready is
 * kept in mOffset and applied either by prepareAsync(offset) on the Exo-based player or by a seek
 * right after start.
 */
package com.ximalaya.ting.android.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ximalaya.ting.android.player.listener.IXmAudioPlayerHandler;
import com.ximalaya.ting.android.player.model.HttpConfig;
import com.ximalaya.ting.android.xmutil.XmLog;

import ext.media.player.exo.impl.XmExoMediaPlayer;

/**
 * Holds at most one player in mMediaPlayer at a time; release drops it, and the next init builds a
 * new one through setupPlayer.
 */
public class XmAudioPlayerManager {

    /**
     * Values stored in mState; STATE_ADS_BUFFERING and STATE_PLAYING_ADS are never assigned here
     * and can only arrive through setPlayerState.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_INITIALIZED = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_STARTED = 3;
    public static final int STATE_STOPPED = 4;
    public static final int STATE_PAUSED = 5;
    public static final int STATE_COMPLETED = 6;
    public static final int STATE_ERROR = 7;
    public static final int STATE_END = 8;
    public static final int STATE_PREPARING = 9;
    public static final int STATE_ADS_BUFFERING = 10;
    public static final int STATE_PLAYING_ADS = 11;

    /**
     * Sent through onError with extra -1 by both init and initPlayerDataSource when there is no
     * usable url.
     */
    public static final int ERROR_NO_PLAY_URL = 612;//error url is null

    private final Context mContext;
    private XMediaplayerImpl mMediaPlayer;
    /**
     * volatile makes each write visible to reads on any thread, but the read-then-act sequences in
     * the switch statements are not atomic.
     */
    private volatile int mState;
    /**
     * Used by setupPlayer only when the config supplied no handler.
     */
    private final IXmAudioPlayerHandler defaultPlayerFactory;

    /**
     * Kept so that setupPlayer can apply it to a player created later; it stays null until
     * setProxy gets a non-null config.
     */
    private HttpConfig mHttpConfig;
    /**
     * Applied again to every new player in setupPlayer; release puts it back to 1.0.
     */
    private float mTempo = 1.0f;

    /**
     * The current source; init compares the new url against it to choose between continuing the
     * current player and loading again.
     */
    private String mLastUrl;
    /**
     * Auto-start flag read by the prepared callback, which resets it to true when it is false, so
     * one not-auto-play request covers a single preparation. While it is false, errors are not
     * forwarded to the listener.
     */
    private boolean mShoudPlay = true;
    private boolean mBuffering = false;
    /**
     * Pending start position; it is consumed and zeroed by prepareAsync(offset) on the Exo-based
     * player, or by the seek that play issues right after start.
     */
    private int mOffset;
    private int mDuration;
    /**
     * Position reported in onSeekComplete, then cleared to 0.
     */
    private int mSeekToPosition;
    private int mBufferPercent = 0;

    private OnPlayStatusListener mOnPlayStatusListener;
    /**
     * Set by seekTo; seek-complete events that arrive while it is false are not forwarded.
     */
    private boolean mIsSeeking = false;
    /**
     * Created once in initMediaPlayerListener and attached again to every new or reset player by
     * registListener.
     */
    private XMediaPlayer.OnCompletionListener mInnerOnCompletionListener;
    private XMediaPlayer.OnPreparedListener mInnerOnPreparedListener;
    private XMediaPlayer.OnSeekCompleteListener mInnerOnSeekCompleteListener;
    private XMediaPlayer.OnErrorListener mInnerOnErrorListener;
    private XMediaPlayer.OnInfoListener mInnerOnInfoListener;
    private XMediaPlayer.OnBufferingUpdateListener mInnerOnBufferingUpdateListener;
    /**
     * Supplied from outside and kept so registListener can attach it to later players; it may be
     * null.
     */
    private XMediaPlayer.OnPlayDataOutputListener mOnPlayDataOutputListener;
    private XMediaPlayer.OnPositionChangeListener mInnerOnPositionChangeListener;

    /**
     * Last volume passed to setVolume, restored by resetVolumeOnLastTransientDuck after a duck to
     * 0.5.
     */
    private float lastLeftVolume = 1.0f;
    private float lastRightVolume = 1.0f;

    private final IXmAudioPlayerHandler iXmAudioPlayerHandler;
    private final AudioPlayerConfig mAudioPlayerConfig;

    /**
     * Only one listener is held; each setOnPlayStatusListener call replaces the previous one, and
     * null stops all notifications.
     */
    public interface OnPlayStatusListener {
        void onBufferingStart();

        void onBufferingStop();

        void onBufferProgress(int percent);

        void onPlayProgress(int progress);

        void onSoundPlayComplete();

        void onSoundPrepared();

        void onError(int what, int extra, String playUrl);

        void onPlayStart();

        void onPlayPause();

        void onPlayStop();

        void onSeekComplete(int position);

        void onVideoSizeChanged(int width, int height);

        void onInfo(int what, int extra);

        void onRotationChanged(int degree);

        void onRenderingStart();
    }

    /**
     * Keeps the application context rather than the caller's context. The handler taken from the
     * config may be null, which setupPlayer handles. No player is created until setupPlayer runs.
     */
    public XmAudioPlayerManager(Context context, AudioPlayerConfig config) {
        this.mAudioPlayerConfig = config;
        this.mContext = context.getApplicationContext();
        this.iXmAudioPlayerHandler = mAudioPlayerConfig.iXmAudioPlayerHandler;
        this.defaultPlayerFactory = new DefaultPlayerHandler();
    }

    /**
     * Each listener is created only when its field is null, so repeated setupPlayer calls reuse
     * the same objects. They update this manager's fields; only the prepared and position
     * callbacks query the player passed to them.
     */
    private void initMediaPlayerListener() {
        if (mInnerOnCompletionListener == null) {
            mInnerOnCompletionListener = new XMediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(XMediaplayerImpl player) {
                    // COMPLETED lets play restart the track and lets seekTo start the player
                    // before seeking.
                    mState = STATE_COMPLETED;
                    if (mOnPlayStatusListener != null) {
                        mOnPlayStatusListener.onSoundPlayComplete();
                    }
                }
            };
        }

        if (mInnerOnPreparedListener == null) {
            mInnerOnPreparedListener = new XMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(XMediaplayerImpl player) {
                    // Example: after initAndNotAutoPlay the flag is false, so the state stays
                    // PREPARED, play is skipped and the flag returns to true; a later play() then
                    // starts from the PREPARED branch.
                    mState = STATE_PREPARED;
                    mDuration = player.getDuration();
                    if (mOnPlayStatusListener != null) {
                        mOnPlayStatusListener.onSoundPrepared();
                    }
                    if (mShoudPlay) {
                        play();
                    } else
                        mShoudPlay = true;
                }
            };
        }


        if (mInnerOnSeekCompleteListener == null) {
            mInnerOnSeekCompleteListener = new XMediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(XMediaplayerImpl player) {
                    if (mIsSeeking) {
                        if (mOnPlayStatusListener != null) {
                            mOnPlayStatusListener.onSeekComplete(mSeekToPosition);
                        }
                        mSeekToPosition = 0;
                        mIsSeeking = false;
                    }
                }
            };
        }


        if (mInnerOnErrorListener == null) {
            mInnerOnErrorListener = new XMediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(XMediaplayerImpl player, int what, int extra, String playUrl) {
                    // The state becomes ERROR whether or not the listener is told. A later init
                    // with the same url reloads from this state through initPlayerDataSource.
                    mState = STATE_ERROR;
                    if (!mShoudPlay) {
                        return true;
                    }

                    if (mOnPlayStatusListener != null) {
                        mOnPlayStatusListener.onError(what, extra, playUrl);
                    }
                    return true;
                }
            };
        }

        if (mInnerOnInfoListener == null) {
            mInnerOnInfoListener = new XMediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(XMediaplayerImpl player, int what, int extra) {
                    XmLog.debug("XmPlayerControl onInfo = " + what);
                    // 701: buffering start, 702: buffering end
                    if (what == 701) {
                        mBuffering = true;
                        if (mOnPlayStatusListener != null) {
                            mOnPlayStatusListener.onBufferingStart();
                        }
                        return true;
                    } else if (what == 702) {
                        mBuffering = false;
                        // When buffering ends while still PREPARING, the state is taken from the
                        // player itself; if isPlaying throws, the call counts as not playing and
                        // the state becomes PAUSED.
                        if (mState == STATE_PREPARING) {
                            boolean isPlaying;
                            try {
                                isPlaying = mMediaPlayer.isPlaying();
                            } catch (Exception e) {
                                isPlaying = false;
                                e.printStackTrace();
                            }
                            if (isPlaying) {
                                mState = STATE_STARTED;
                            } else
                                mState = STATE_PAUSED;
                        }
                        if (mOnPlayStatusListener != null) {
                            mOnPlayStatusListener.onBufferingStop();
                        }
                        return true;
                    } else if (what == 710) {
                        if (mOnPlayStatusListener != null) {
                            mOnPlayStatusListener.onRenderingStart();
                        }
                    } else if (what == 711) {
                        if (mOnPlayStatusListener != null && mMediaPlayer != null) {
                            mOnPlayStatusListener.onVideoSizeChanged(mMediaPlayer.getVideoWidth(), mMediaPlayer.getVideoHeight());
                        }
                    } else if (what == 712) {
                        if (mOnPlayStatusListener != null) {
                            mOnPlayStatusListener.onRotationChanged(extra);
                        }
                    }
                    return false;
                }
            };
        }

        if (mInnerOnBufferingUpdateListener == null) {
            mInnerOnBufferingUpdateListener = new XMediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(XMediaplayerImpl mp, int percent) {
                    // Stored so getBufferPercent can answer without querying the player.
                    mBufferPercent = percent;
                    if (mOnPlayStatusListener != null) {
                        mOnPlayStatusListener.onBufferProgress(percent);
                    }
                }
            };
        }

        if (mInnerOnPositionChangeListener == null) {
            mInnerOnPositionChangeListener = new XMediaPlayer.OnPositionChangeListener() {

                @Override
                public void onPositionChange(XMediaplayerImpl player, int position) {
                    // Position events are dropped while the player is not playing, so progress
                    // callbacks stop during pause.
                    if (!player.isPlaying()) {
                        return;
                    }
                    if (mOnPlayStatusListener != null) {
                        mOnPlayStatusListener.onPlayProgress(position);
                    }
                }
            };
        }
    }


    /**
     * Listeners are detached first so this manager stops receiving this player's events. release
     * runs in finally even if stop throws, and the field is cleared either way, so the next init
     * builds a new player.
     */
    private void releaseLastPlayer() {
        if (mMediaPlayer == null) {
            return;
        }
        try {
            unregistListener();
            mMediaPlayer.stop();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } finally {
            try {
                mMediaPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mMediaPlayer = null;
        }
    }


    /**
     * Clears every callback this class attaches, including the data output listener.
     */
    private void unregistListener() {
        if (mMediaPlayer == null) {
            return;
        }
        mMediaPlayer.setOnBufferingUpdateListener(null);
        mMediaPlayer.setOnCompletionListener(null);
        mMediaPlayer.setOnPreparedListener(null);
        mMediaPlayer.setOnSeekCompleteListener(null);
        mMediaPlayer.setOnErrorListener(null);
        mMediaPlayer.setOnInfoListener(null);
        mMediaPlayer.setOnPositionChangeListener(null);
        mMediaPlayer.setOnPlayDataOutputListener(null);
    }

    /**
     * Attaches the stored callbacks; an inner listener is still null if initMediaPlayerListener
     * has not run yet.
     */
    private void registListener() {
        if (mMediaPlayer == null) {
            return;
        }
        mMediaPlayer.setOnBufferingUpdateListener(mInnerOnBufferingUpdateListener);
        mMediaPlayer.setOnCompletionListener(mInnerOnCompletionListener);
        mMediaPlayer.setOnPreparedListener(mInnerOnPreparedListener);
        mMediaPlayer.setOnSeekCompleteListener(mInnerOnSeekCompleteListener);
        mMediaPlayer.setOnErrorListener(mInnerOnErrorListener);
        mMediaPlayer.setOnInfoListener(mInnerOnInfoListener);
        mMediaPlayer.setOnPositionChangeListener(mInnerOnPositionChangeListener);
        mMediaPlayer.setOnPlayDataOutputListener(mOnPlayDataOutputListener);
    }

    /**
     * Loads mLastUrl into the player, creating it if needed or resetting the existing one.
     * Example: for a non-Exo player with mOffset 3000, prepareAsync ignores the offset, which
     * stays pending until play seeks to 3000 after start.
     */
    private void initPlayerDataSource() {

        if (mMediaPlayer == null) {
            mMediaPlayer = setupPlayer();
        } else {
            // A reused player is reset, then the stored listeners are attached again.
            mMediaPlayer.reset();
            registListener();
        }

        // The media cache setting is read from the handler each time a source is loaded.
        if (mMediaPlayer instanceof XmExoMediaPlayer && iXmAudioPlayerHandler != null) {
            ((XmExoMediaPlayer) mMediaPlayer).setUseMediaCache(iXmAudioPlayerHandler.canUseMediaCache());
        }

        if (!TextUtils.isEmpty(mLastUrl)) {
            mMediaPlayer.setDataSource(mLastUrl);
            // INITIALIZED is set only briefly, between setDataSource and prepareAsync; the state
            // is PREPARING when this method returns.
            mState = STATE_INITIALIZED;
            if (mMediaPlayer instanceof XmExoMediaPlayer) {
                ((XmExoMediaPlayer) mMediaPlayer).prepareAsync(mOffset);
                mOffset = 0;
            } else {
                XmLog.log("PlayerControl init 18-6  mediaPlay=" + mMediaPlayer);
                mMediaPlayer.prepareAsync();
            }
            mState = STATE_PREPARING;
            // onBufferingStart is sent only when the player will auto-start after preparation.
            if (mShoudPlay && mOnPlayStatusListener != null) {
                mOnPlayStatusListener.onBufferingStart();
            }
            // Duration and buffer percent are cleared for the new source; duration is set again by
            // the prepared callback.
            mDuration = 0;
            mBufferPercent = 0;
        } else {
            // With no url the player is only reset to IDLE and the listener gets
            // ERROR_NO_PLAY_URL.
            if (mMediaPlayer != null) {
                mMediaPlayer.reset();
                mState = STATE_IDLE;
                mDuration = 0;
                mBufferPercent = 0;
            }
            if (mOnPlayStatusListener != null) {
                mOnPlayStatusListener.onError(ERROR_NO_PLAY_URL, -1, "播放地址为空");
            }
        }
    }


    /**
     * The prefix check is case-sensitive and also matches https urls.
     */
    public boolean isOnlineSource() {
        String path = mLastUrl;
        return !TextUtils.isEmpty(path) && path.startsWith("http");
    }

    public int getPlayerState() {
        return mState;
    }


    public boolean getShouldPlay() {
        return mShoudPlay;
    }

    public boolean isPlaying() {
        if (mMediaPlayer == null) {
            return false;
        }
        return mMediaPlayer.isPlaying();
    }

    public int getDuration() {
        return mDuration;
    }

    /**
     * Queries the player only in PAUSED, STARTED, STOPPED or COMPLETED; in every other state,
     * including PREPARED, it returns 0.
     */
    public int getCurrentPos() {
        if (mMediaPlayer == null) {
            return 0;
        }
        switch (mState) {
            case STATE_PAUSED:
            case STATE_STARTED:
            case STATE_STOPPED:
            case STATE_COMPLETED:
                return mMediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    public int getBufferPercent() {
        return mBufferPercent;
    }

    public int getInnerPlayerState() {
        // -1 means no player exists; other values come from the player itself.
        return mMediaPlayer == null ? -1 : mMediaPlayer.getPlayState();
    }

    public void setPreBufferUrl(String url) {
        if (url == null || !url.toLowerCase().startsWith("http") || mMediaPlayer == null) {
            return;
        }
        mMediaPlayer.setPreBufferUrl(url);
    }

    public XMediaplayerImpl getMediaPlayer() {
        return mMediaPlayer;
    }

    /**
     * Changes only the flag; the player is not touched.
     */
    public void setShouldPlay(boolean shouldPlay) {
        mShoudPlay = shouldPlay;
    }

    public void updateCurPlayUrl(String url) {
        mLastUrl = url;
    }

    /**
     * Overwrites mState directly with no transition; play, pause, stop and seekTo then branch on
     * the new value.
     */
    public void setPlayerState(int playerState) {
        mState = playerState;
    }

    public String getCurPlayUrl() {
        return mLastUrl;
    }

    public String getPlayUrl() {
        return mLastUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.mLastUrl = playUrl;
    }

    public boolean isBuffering() {
        return mBuffering;
    }

    /**
     * Unlike resetMediaPlayerToIdle, this keeps mLastUrl when no player exists, and it leaves the
     * state INITIALIZED rather than IDLE.
     */
    public void resetMediaPlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mState = STATE_INITIALIZED;
            mLastUrl = null;
            mBufferPercent = 0;
            mDuration = 0;
        }
    }

    public void resetMediaPlayerToIdle() {
        mLastUrl = null;
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mState = STATE_IDLE;
            mBufferPercent = 0;
            mDuration = 0;
        }
    }

    /**
     * Empty urls and the literal text "null" count as missing. For a new url the source is always
     * reloaded. Example: init("a", 0), then a pause, then init("a", 5000) reaches the PAUSED
     * branch, and play seeks to 5000 right after start. In PREPARED, STARTED or COMPLETED nothing
     * happens, yet true is returned and the offset stays pending.
     */
    public boolean init(String url, int position) {
        if (TextUtils.isEmpty(url) || "null".equals(url)) {
            mLastUrl = null;
            if (mMediaPlayer != null) {
                mMediaPlayer.reset();
                mState = STATE_IDLE;
                mDuration = 0;
                mBufferPercent = 0;
            }
            if (mOnPlayStatusListener != null) {
                mOnPlayStatusListener.onError(ERROR_NO_PLAY_URL, -1, "url is null");
            }
            return false;
        }

        mOffset = position;

        if (!TextUtils.isEmpty(mLastUrl) && url.equals(mLastUrl)) {
            switch (mState) {
                case STATE_IDLE:
                    initPlayerDataSource();
                    break;
                // Prepares the already loaded source without resetting it.
                case STATE_INITIALIZED: {
                    if (mMediaPlayer instanceof XmExoMediaPlayer) {
                        ((XmExoMediaPlayer) mMediaPlayer).prepareAsync(mOffset);
                        mOffset = 0;
                    } else {
                        mMediaPlayer.prepareAsync();
                    }
                    mState = STATE_PREPARING;
                }
                break;
                // A preparation is already running; the stored offset is used if the Exo-based
                // prepare has not consumed it yet, otherwise by play.
                case STATE_PREPARING:
                    break;
                case STATE_ERROR:
                case STATE_END:
                case STATE_STOPPED:
                    initPlayerDataSource();
                    break;
                case STATE_PAUSED:
                    play();
                    break;
            }
        } else {
            mLastUrl = url;
            initPlayerDataSource();
        }

        return true;
    }

    /**
     * Preparation will auto-start playback.
     */
    public boolean initAndPlay(String url, int position) {
        mShoudPlay = true;
        return init(url, position);
    }

    /**
     * Only the next preparation skips auto-start; the prepared callback restores the flag.
     */
    public boolean initAndNotAutoPlay(String url, int position) {
        mShoudPlay = false;
        return init(url, position);
    }

    public boolean isPlayingRadio() {
        // True only for HLS audio reported by the current player.
        return mMediaPlayer != null && XMediaplayerJNI.AudioType.HLS_FILE.equals(mMediaPlayer.getAudioType());
    }

    /**
     * Before preparation ends, the position becomes the pending start offset. In COMPLETED the
     * player is started and onPlayStart sent before the seek. Any other state returns false.
     */
    public boolean seekTo(int seconds) {
        mSeekToPosition = seconds;
        mIsSeeking = true;
        switch (mState) {
            case STATE_IDLE:
            case STATE_PREPARING:
                mOffset = seconds;
                return true;
            case STATE_PAUSED:
            case STATE_PREPARED:
            case STATE_STARTED:
                mMediaPlayer.seekTo(seconds);
                return true;
            case STATE_COMPLETED:
                mMediaPlayer.start();
                if (mOnPlayStatusListener != null) {
                    mOnPlayStatusListener.onPlayStart();
                }
                mMediaPlayer.seekTo(seconds);
                return true;
        }
        return false;
    }

    public boolean play() {
        return play(false);
    }

    /**
     * isReplay clears the handler's focus-loss flag before the state switch, so the focus check
     * below cannot swallow this call.
     */
    public boolean play(boolean isReplay) {
        setShouldPlay(true);

        if (isReplay && iXmAudioPlayerHandler != null) {
            iXmAudioPlayerHandler.setLossAudioFocus(false);
        }

        XmLog.debug("XmPlayerControl play mState:" + mState);
        switch (mState) {
            // Preparation is running; the set flag makes the prepared callback start playback.
            case STATE_PREPARING:
                setShouldPlay(true);
                break;
            // Starts preparation; playback then begins in the prepared callback because the flag
            // is set.
            case STATE_INITIALIZED: {
                if (mMediaPlayer instanceof XmExoMediaPlayer) {
                    ((XmExoMediaPlayer) mMediaPlayer).prepareAsync(mOffset);
                    mOffset = 0;
                } else {
                    mMediaPlayer.prepareAsync();
                }
                mState = STATE_PREPARING;
                break;
            }
            case STATE_COMPLETED:
            case STATE_PAUSED:
            case STATE_PREPARED: {
                //如果要播放的时候，检测是否失去了焦点
                if (iXmAudioPlayerHandler != null && iXmAudioPlayerHandler.isLossAudioFocus()) {
                    iXmAudioPlayerHandler.setLossAudioFocus(false);
                    return true;
                } else {
                    if (iXmAudioPlayerHandler != null) {
                        iXmAudioPlayerHandler.requestAudioFocusControl();
                    }
                }

                // In DLNA state the local player is not started. The state
                // still becomes STARTED and onPlayStart is still sent.
                if (iXmAudioPlayerHandler == null || !iXmAudioPlayerHandler.isDLNAState()) {
                    if (mState == STATE_COMPLETED && mMediaPlayer instanceof XmExoMediaPlayer) {
                        mMediaPlayer.reset();
                    }
                    mMediaPlayer.start();
                }
                // A pending offset is applied after start; this is where the non-Exo player gets
                // its offset.
                if (mOffset > 0) {
                    mMediaPlayer.seekTo(mOffset);
                    mOffset = 0;
                }
                mState = STATE_STARTED;
                mBuffering = false;
                if (mOnPlayStatusListener != null) {
                    mOnPlayStatusListener.onPlayStart();
                }
                break;
            }
            case STATE_STARTED:
                break;
            // IDLE, STOPPED, ERROR, END and the ad states are refused.
            default:
                return false;
        }

        return true;
    }

    /**
     * Acts only in STARTED. onBufferingStop is sent when the player reports not playing after
     * pause, closing any buffering signal. In other states it clears the flag, so a preparation in
     * progress will not auto-start.
     */
    public boolean pause(boolean notifyState) {//Play-->Pause
        switch (mState) {
            case STATE_STARTED:
                mMediaPlayer.pause();
                mState = STATE_PAUSED;
                if (mOnPlayStatusListener != null) {
                    if (notifyState) {
                        mOnPlayStatusListener.onPlayPause();
                    }
                    if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
                        mOnPlayStatusListener.onBufferingStop();
                    }
                }
                return true;
            default:
                setShouldPlay(false);
                break;
        }
        return false;
    }

    public boolean pause() {
        return pause(true);
    }

    /**
     * INITIALIZED and PREPARING return true without touching the player or the state, so a
     * preparation in progress keeps going.
     */
    public boolean stop() {
        switch (mState) {
            case STATE_PAUSED:
            case STATE_STARTED:
            case STATE_PREPARED:
            case STATE_COMPLETED:
                mMediaPlayer.stop();
                mState = STATE_STOPPED;
                if (mOnPlayStatusListener != null) {
                    mOnPlayStatusListener.onPlayStop();
                }
                return true;
            case STATE_INITIALIZED:
            case STATE_PREPARING:
                return true;
        }
        return false;
    }

    /**
     * END makes a later init with the same url reload through initPlayerDataSource, which builds a
     * new player. Tempo goes back to 1.0, while the proxy config and the volumes are kept.
     */
    public void release() {
        mState = STATE_END;
        releaseLastPlayer();
        mTempo = 1.0f;
    }

    /**
     * A null config is ignored and the earlier one kept; a non-null one is stored even when no
     * player exists yet.
     */
    public void setProxy(HttpConfig config) {
        if (config == null) {
            return;
        }
        mHttpConfig = config;
        if (mMediaPlayer == null || mHttpConfig == null) {
            return;
        }
        mMediaPlayer.setProxy(mHttpConfig);
    }

    /**
     * Stored even without a player and applied to the next one by setupPlayer.
     */
    public void setTempo(float tempo) {
        mTempo = tempo;
        if (mMediaPlayer != null) {
            XmLog.log((Object) ("setTempo tempo:" + tempo));
            mMediaPlayer.setTempo(mTempo);
        }
    }

    public boolean isExoPlayer() {
        return mMediaPlayer instanceof XmExoMediaPlayer;
    }

    /**
     * Works only on the Exo-based player and is not stored, so a later player does not get it.
     */
    public void setVolumeGain(float gain) {
        if (mMediaPlayer instanceof XmExoMediaPlayer) {
            ((XmExoMediaPlayer) mMediaPlayer).setVolumeGain(gain);
        }
    }

    /**
     * The volumes are stored only when a player exists, so a call made before setupPlayer is lost.
     */
    public void setVolume(float leftVolume, float rightVolume) {
        if (mMediaPlayer == null) {
            return;
        }
        try {
            lastLeftVolume = leftVolume;
            lastRightVolume = rightVolume;
            mMediaPlayer.setVolume(lastLeftVolume, lastRightVolume);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Halves the output without overwriting the stored volumes, which
     * resetVolumeOnLastTransientDuck restores.
     */
    public void setVolumeTransientDuck() {
        if (mMediaPlayer == null) {
            return;
        }
        try {
            mMediaPlayer.setVolume(0.5f, 0.5f);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void resetVolumeOnLastTransientDuck() {
        if (mMediaPlayer == null) {
            return;
        }

        try {
            mMediaPlayer.setVolume(lastLeftVolume, lastRightVolume);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0.0 for a non-Exo player or when there is no player.
     */
    public float getVolume() {
        if (mMediaPlayer instanceof XmExoMediaPlayer) {
            return ((XmExoMediaPlayer) mMediaPlayer).getVolume();
        }
        return 0.0f;
    }

    public float getTempo() {
        return mTempo;
    }

    /**
     * Applied to the current player at once and kept for players attached later by registListener.
     */
    public void setOnPlayDataOutputListener(XMediaPlayer.OnPlayDataOutputListener onPlayDataOutputListener) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setOnPlayDataOutputListener(onPlayDataOutputListener);
        }
        mOnPlayDataOutputListener = onPlayDataOutputListener;
    }


    public void setOnPlayStatusListener(OnPlayStatusListener onPlayStatusListener) {
        this.mOnPlayStatusListener = onPlayStatusListener;
    }

    /**
     * Posting is skipped when asked to release the wake state while the player still plays. The
     * runnable reads mMediaPlayer when it runs on the main looper, and any exception there is
     * caught and printed.
     */
    public void setWakeMode(final boolean isPlaying) {
        XmLog.log("XmPlayerService : useWakeLock");
        try {
            if (mMediaPlayer == null)
                return;
            if (isPlaying || !mMediaPlayer.isPlaying()) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mMediaPlayer.setStayAwake(isPlaying);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the existing player unchanged; otherwise it builds one, creates and attaches the
     * listeners, then applies the stored proxy config and tempo.
     */
    public XMediaplayerImpl setupPlayer() {
        if (mMediaPlayer != null) {
            return mMediaPlayer;
        }

        if (iXmAudioPlayerHandler != null) {
            mMediaPlayer = iXmAudioPlayerHandler.getMediaPlayer(mContext);
        } else {
            mMediaPlayer = defaultPlayerFactory.getMediaPlayer(mContext);
        }

        initMediaPlayerListener();
        registListener();

        mMediaPlayer.setProxy(mHttpConfig);
        mMediaPlayer.setTempo(mTempo);

        return mMediaPlayer;
    }

    /**
     * Not stored, so a player built later starts without this setting.
     */
    public void setVolumeBalance(boolean enableBalance) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setEnableSoundBalance(enableBalance);
        }
    }
}
