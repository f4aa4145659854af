/*
 * Adapts an ExoPlayer instance to the AbstractMediaPlayer contract: setDataSource picks a data
 * source and media source for the URI, prepareAsync hands it to the player, and the two inner
 * listeners turn ExoPlayer callbacks into the base class's prepared, completion, buffering, size
 * and error notifications. Most state-changing calls are re-posted to the main looper, where the
 * player was built to run, while position and duration getters can also answer from other threads.
 * A small integer state tracks whether a prepare is pending, has completed or playback has ended,
 * and both start() and seekTo() read it. Settings read while building the source (live flag,
 * headers, interceptor) must be set before setDataSource.
 */
package com.ximalaya.ting.android.player.video.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.XmPlaybackStats;
import com.google.android.exoplayer2.analytics.XmPlaybackStatsListener;
import com.google.android.exoplayer2.ext.rtmp.RtmpDataSource;
import com.google.android.exoplayer2.extractor.XmDefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.XmProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.AssetDataSource;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.ContentDataSource;
import com.google.android.exoplayer2.upstream.DataSchemeDataSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;
import com.google.gson.Gson;
import com.ximalaya.ting.android.player.MD5;
import com.ximalaya.ting.android.player.XMediaPlayerConstants;
import com.ximalaya.ting.android.player.video.VideoMediaCacheManager;
import com.ximalaya.ting.android.player.video.player.extractor.VideoFlvExtractor;
import com.ximalaya.ting.android.player.video.player.misc.ITrackInfo;
import com.ximalaya.ting.android.player.video.player.model.MediaInfo;
import com.ximalaya.ting.android.player.video.util.ResoultionUtil;
import com.ximalaya.ting.android.statistic.video.lag.PlayLagModel;
import com.ximalaya.ting.android.statistic.video.lag.PlayLagReporter;
import com.ximalaya.ting.android.xmutil.XmLog;

import media.exo.base.core.player.DefaultLoadControl;
import media.exo.base.core.player.upstream.DefaultDataSource;
import media.exo.base.core.player.upstream.SingleDataSourceFactory;
import media.exo.base.core.player.extractor.SingleExtractorsFactory;
import media.exo.base.core.util.PlayerInitializer;

import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class XmExoPlayer extends AbstractMediaPlayer {

    private static final String SCHEME_ASSET = "asset";
    private static final String SCHEME_CONTENT = "content";
    private static final String SCHEME_RTMP = "rtmp";
    private static final String SCHEME_RAW = "rawresource";
    /**
     * Values of mPlayState. Only prepareAsync, the ready and ended callbacks and seekTo move
     * between them; PREPARE_NULL is the initial value.
     */
    private static final int PREPARE_NULL = 0;
    private static final int PREPARING_STATE = 1;
    private static final int PREPARED_STATE = 2;
    private static final int ENDED_STATE = 3;
    protected String mUrl;
    private final Context mContext;
    private Surface mSurface;
    private MediaSource mMediaSource;
    private SimpleExoPlayer mPlayer;
    private Player mRealPlayer;
    /**
     * Starts at PREPARE_NULL; see the constants above for the transitions.
     */
    private int mPlayState = 0;
    private PlayerEventListener mEventListener;
    private int mVideoWidth;
    private int mVideoHeight;
    private PlayerVideoListener mVideoListener;
    /**
     * Set once the listeners are registered, so the direct path and the posted path in the
     * constructor cannot register them twice.
     */
    private boolean mIsInitPlayerListener = false;
    private VideoDataSourceInterceptor mDataSourceInterceptor;
    /**
     * Main-looper handler used both to re-post calls made on other threads and to deliver listener
     * notifications.
     */
    private Handler mHandler;
    /**
     * Kept so setIsLive can switch the already built load control to time-based buffering without
     * rebuilding the player.
     */
    private DefaultLoadControl mLoadControl;
    private boolean isLive;
    private Map<String, String> mHeaders;

    public static boolean sStatisticVideoPlayLag = false;

    private static final String TAG = "XmExoPlayer__";
    private static boolean sUseXmExtractorsFactory = true;//是否使用自定义的Extractor数组

    /**
     * Latest bandwidth estimate in kilobytes per second; reset to 0 whenever a new media source is
     * created and updated only by network transfers that report to the bandwidth meter.
     */
    private double netSpeed;

    /**
     * The player is created before any setter runs; setIsLive applies the live buffering
     * setting to it afterwards.
     */
    public XmExoPlayer(Context context) {
        // createPlayer runs before mHandler exists, and the player is bound to the main looper, so
        // listener registration must happen there: directly when already on the main thread,
        // otherwise by posting it.
        this.mContext = context;
        mPlayer = createPlayer();
        mHandler = new Handler(Looper.getMainLooper());
        PlayerInitializer.init();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (!mIsInitPlayerListener) {
                initPlayerListener();
            }
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!mIsInitPlayerListener) {
                        initPlayerListener();
                    }
                }
            });
        }
    }

    /**
     * Chooses a DataSource.Factory from the URI scheme. Local files, assets, content, RTMP, data
     * and raw resources each get a single fixed source; anything else is treated as network and,
     * unless live or no cache is available, is read through the shared disk cache. It reads isLive
     * and mHeaders at call time, so both must be set before setDataSource.
     */
    private DataSource.Factory buildDataSourceFactory(Uri uri) {

        // A fresh meter per source; its samples only arrive when the meter is attached as a
        // transfer listener, which happens just on the two network paths below.
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(mContext).build();
        // 添加个EventLister监听获取网络速度
        bandwidthMeter.addEventListener(new Handler(Looper.getMainLooper()), new BandwidthMeter.EventListener() {
            @Override
            public void onBandwidthSample(int elapsedMs, long bytesTransferred, long bitrateEstimate) {
                XmLog.info(TAG, "elapsedMs=" + elapsedMs + ",bytesTransferred=" +
                        bytesTransferred + ",bitrateEstimate=" + bitrateEstimate);
                if (bitrateEstimate > 0) {
                    // Bits per second to kilobytes per second: for example an estimate of
                    // 8,192,000 gives 8,192,000 / 8 / 1024 = 1000.0. Zero or negative estimates
                    // leave the previous value in place.
                    netSpeed = bitrateEstimate / 8d / 1024d;
                }
            }
        });
        String scheme = uri.getScheme();
        // Checked before the scheme tests because a local file URI may have no scheme at all; a
        // path under /android_asset/ is read from the APK assets instead of the file system.
        if (Util.isLocalFileUri(uri)) {
            return uri.getPath() != null && uri.getPath().startsWith("/android_asset/") ? new SingleDataSourceFactory(new AssetDataSource(mContext)) : new SingleDataSourceFactory(new DefaultDataSource(mContext));
        } else if (SCHEME_ASSET.equals(scheme)) {
            return new SingleDataSourceFactory(new AssetDataSource(mContext));
        } else if (SCHEME_CONTENT.equals(scheme)) {
            return new SingleDataSourceFactory(new ContentDataSource(mContext));
        } else if (SCHEME_RTMP.equals(scheme)) {
            return new SingleDataSourceFactory(new RtmpDataSource());
        } else if (DataSchemeDataSource.SCHEME_DATA.equals(scheme)) {
            return new SingleDataSourceFactory(new DataSchemeDataSource());
        } else if (SCHEME_RAW.equals(scheme)) {
            return new SingleDataSourceFactory(new RawResourceDataSource(mContext));
        } else {
            //此处启用缓存
            Cache cache = VideoMediaCacheManager.getInstance(mContext).getCache();
            //直播不能加缓存
            if (cache != null && !isLive) {
                // Cache path: reads go to cached files first and fall back to HTTP, whose
                // downloaded bytes are written back into the same cache through the sink set
                // below.
                CacheDataSource.Factory cacheDataSourceFactory = new CacheDataSource.Factory();
                // The meter is the transfer listener of the HTTP upstream only, so bytes served
                // from the cache do not change netSpeed.
                cacheDataSourceFactory.setUpstreamDataSourceFactory(buildHttpDataSourceFactory().setTransferListener(bandwidthMeter));
                cacheDataSourceFactory.setCache(cache);
                FileDataSource.Factory fileDataSourceFactory = new FileDataSource.Factory();
                // Only onBytesTransferred does anything: it logs the URI of a cached file when its
                // read starts at offset 0, marking a playback that begins from the cache.
                fileDataSourceFactory.setListener(new TransferListener() {
                    @Override
                    public void onTransferInitializing(DataSource source, DataSpec dataSpec, boolean isNetwork) {

                    }

                    @Override
                    public void onTransferStart(DataSource source, DataSpec dataSpec, boolean isNetwork) {

                    }

                    @Override
                    public void onBytesTransferred(DataSource source, DataSpec dataSpec, boolean isNetwork, int bytesTransferred) {
                        if (dataSpec.position == 0) {
                            XmLog.info("video_cache_print", dataSpec.uri.toString());
                        }
                    }

                    @Override
                    public void onTransferEnd(DataSource source, DataSpec dataSpec, boolean isNetwork) {

                    }

                });
                cacheDataSourceFactory.setCacheReadDataSourceFactory(fileDataSourceFactory);

                CacheDataSink.Factory cacheWriteDataSinkFactory = new CacheDataSink.Factory().setCache(cache);
                cacheDataSourceFactory.setCacheWriteDataSinkFactory(cacheWriteDataSinkFactory);

                // With this flag a cache read or write error makes the source continue from the
                // upstream instead of failing playback.
                cacheDataSourceFactory.setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR );

                // Without an explicit key the key is the MD5 of the URI path alone, so URLs that
                // differ only in host or query string, such as .../v.mp4?t=1 and .../v.mp4?t=2,
                // share one cache entry.
                cacheDataSourceFactory.setCacheKeyFactory((data) -> {
                    String key = data.key;
                    if (key == null) {
                        String uriPath = data.uri.getPath();
                        key = MD5.md5(uriPath);
                    }
                    return key;
                });
                return cacheDataSourceFactory;
            } else {
                // Live or cache-less network playback: the default factory handles http(s) through
                // the header-aware HTTP factory and reports transfers to the meter.
                DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(mContext, bandwidthMeter, buildHttpDataSourceFactory());
                return dataSourceFactory;
            }
        }
    }

    /**
     * The headers are applied at build time, so a factory keeps the headers that were present when
     * setDataSource ran even though mHeaders is cleared afterwards.
     */
    private DefaultHttpDataSource.Factory buildHttpDataSourceFactory() {
        DefaultHttpDataSource.Factory factory = new DefaultHttpDataSource.Factory();
        if (mHeaders != null) {
            factory.setDefaultRequestProperties(mHeaders);
        }
        return factory;
    }

    /**
     * Builds the main-looper ExoPlayer with a custom load control, attaches the lag-statistics
     * listener and, by reflection, reads the wrapped inner player and turns off the wrong-thread
     * check. Any reflection failure is only printed, leaving mRealPlayer null.
     */
    private SimpleExoPlayer createPlayer() {
        long t1 = System.currentTimeMillis();

        // The four durations are in milliseconds.
        DefaultLoadControl.Builder builder = new DefaultLoadControl.Builder();
        builder.setBufferDurationsMs(
                10000,
                960000,//加大最大缓冲时长
                2500,
                5000);
        mLoadControl = builder.build();
        // Called from the constructor this is always false, since isLive has not been set yet;
        // setIsLive applies the same switch later.
        if (isLive) {
            mLoadControl.setPrioritizeTimeOverSizeThresholds(true);
        }

        // Binding the player to the main looper is why the public methods re-post themselves to
        // mHandler.
        mPlayer = new SimpleExoPlayer.Builder(mContext).setLooper(Looper.getMainLooper()).setLoadControl(mLoadControl).build();

        // Receives per-playback statistics and, when enabled and not in debug builds, reports
        // stalls longer than 500 ms. Samples with an error, under 20 s of play, or stalls
        // exceeding half the play time are dropped. Any exception while building the report is
        // printed and the report is skipped.
        XmPlaybackStatsListener xmPlaybackStatsListener = new XmPlaybackStatsListener(false, new XmPlaybackStatsListener.Callback() {
            @Override
            public void onPlaybackStatsReady(AnalyticsListener.EventTime eventTime, XmPlaybackStats playbackStats, List<Long> rebufferDurationsMs) {
                if (XmPlaybackStatsListener.hasError) {
                    return;
                }
                if (XMediaPlayerConstants.sStatisticPlayError && !XMediaPlayerConstants.isDebug) {
                    if (playbackStats == null) {
                        return;
                    }
                    try {
                        if (!XMediaPlayerConstants.isDebug && playbackStats.getTotalPlayTimeMs() < 20_000) {
                            //低于20s不再统计
                            return;
                        }
                        List<Long> rebuffers = playbackStats.getPlayRebufferDurationsMs();
                        if (rebuffers == null) {
                            return;
                        } else {
                            //如果卡顿时长超过50%，则也不统计
                            if (playbackStats.getTotalRebufferTimeMs() > playbackStats.getTotalPlayTimeMs()) {
                                return;
                            }
                            // Example: 31,000 ms of rebuffering against 60,000 ms of play gives
                            // 0.517, above 0.5, so nothing is reported.
                            if (playbackStats.getTotalRebufferTimeMs() / (double)playbackStats.getTotalPlayTimeMs() > 0.5) {
                                return;
                            }
                        }
                        //以上尽量剔除不稳定的网络样本
                        PlayLagModel model = new PlayLagModel();
                        // Only stalls longer than 500 ms count. For rebuffers [300, 800, 1200] and
                        // 60,000 ms of play: lagCount is 2, jankTime is [800, 1200] and playTime
                        // becomes 60,000 + 2,000 = 62,000.
                        List<Long> newBuffers = new ArrayList<>();
                        long bufferTime = 0;
                        for (Long rebuffer : rebuffers) {
                            if (rebuffer != null && rebuffer > 500) {
                                newBuffers.add(rebuffer);
                                bufferTime += rebuffer;
                            }
                        }
                        model.lagCount = newBuffers.size();
                        model.playUrl = mUrl;
                        model.playType = isLive ? 1 : 0;

                        if (model.lagCount > 0) {
                            model.jankTime = new long[model.lagCount];
                            for (int i = 0; i < newBuffers.size(); i++) {
                                model.jankTime[i] = newBuffers.get(i);
                            }
                        } else {
                            // With no qualifying stall the report still carries a one-element
                            // array holding 0 instead of an empty one.
                            model.jankTime = new long[1];
                            model.jankTime[0] = 0L;
                        }
                        model.playTime = playbackStats.getTotalPlayTimeMs() + bufferTime;
                        model.androidPlayerType = 3;
                        String json = new Gson().toJson(model);
                        XmLog.info("play_video_lag", json);

                        XmLog.info("play_video_lag", "totalRebufferCount=" + playbackStats.totalRebufferCount
                                + "maxRebufferTimeMs= " + playbackStats.maxRebufferTimeMs
                                + "getTotalRebufferTimeMs=  " + playbackStats.getTotalRebufferTimeMs()
                                + "getTotalPlayTimeMs=  " + playbackStats.getTotalPlayTimeMs());

                        List<Long> list = playbackStats.getPlayRebufferDurationsMs();
                        for (Long aLong : list) {
                            Log.i("play_video_lag", "rebufferTime " + aLong);
                        }
                        // Both log lines above run before this report for every accepted sample.
                        PlayLagReporter.getInstance().report(model);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                } else {
                    XmLog.info("play_video_lag", "not_statistic_video_lag");
                }
            }
        });
        mPlayer.addAnalyticsListener(xmPlaybackStatsListener);

        try {
            Class<?> simpleExoPlayerClass = SimpleExoPlayer.class;
            // The inner player is kept so the position, duration and buffer getters can be
            // answered from threads other than the main looper.
            Field playerField = simpleExoPlayerClass.getDeclaredField("player");
            playerField.setAccessible(true);
            mRealPlayer = (Player) playerField.get(mPlayer);

            // Clearing this flag lets calls that do reach the player from another thread proceed
            // instead of throwing.
            Field field = SimpleExoPlayer.class.getDeclaredField("throwsWhenUsingWrongThread");
            field.setAccessible(true);
            field.setBoolean(mPlayer, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mPlayer;
    }

    /**
     * Must run on the main looper; the constructor guarantees that.
     */
    private void initPlayerListener() {
        mEventListener = new PlayerEventListener();
        mVideoListener = new PlayerVideoListener();
        mPlayer.addListener(mEventListener);
        mPlayer.addVideoListener(mVideoListener);
        mIsInitPlayerListener = true;
    }

    private boolean isInMainLooper() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Builds the MediaSource for setDataSource and resets netSpeed. FLV paths are handled first,
     * before content-type inference, so they always use the custom FLV extractor, which receives
     * the current mDataSourceInterceptor and therefore needs it set beforehand.
     */
    private MediaSource createMediaSource(Uri uri, String overrideExtension) {
        netSpeed = 0;
        @C.ContentType int type = Util.inferContentType(uri, overrideExtension);
        MediaItem mediaItem = MediaItem.fromUri(uri);
        DataSource.Factory factory = buildDataSourceFactory(uri);
        // The test is on the lower-cased path, so a .FLV file matches but a URL whose .flv appears
        // only in the query string does not.
        if (uri.getPath() != null && uri.getPath().toLowerCase().endsWith(".flv")) {
            return new XmProgressiveMediaSource.Factory(factory,
                    new SingleExtractorsFactory(new VideoFlvExtractor(mDataSourceInterceptor)))
                    .createMediaSource(mediaItem);
        }
        switch (type) {
            case C.TYPE_DASH:
                return new DashMediaSource.Factory(factory).createMediaSource(mediaItem);
            case C.TYPE_SS:
                return new SsMediaSource.Factory(factory).createMediaSource(mediaItem);
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(factory).createMediaSource(mediaItem);
            // Progressive files; sUseXmExtractorsFactory chooses between the custom extractor set
            // and ExoPlayer's default one.
            case C.TYPE_OTHER:
                if (sUseXmExtractorsFactory) {
                    return new ProgressiveMediaSource.Factory(
                            factory, new XmDefaultExtractorsFactory()).createMediaSource(mediaItem);
                } else {
                    return new ProgressiveMediaSource.Factory(factory).createMediaSource(mediaItem);
                }
            // Any other inferred type makes setDataSource fail with this exception and leaves the
            // previous media source in place.
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    /**
     * 是否使用自定义的 Extractor 工厂
     *
     * @param use
     */
    public static void useXmExtractorsFactory(boolean use) {
        sUseXmExtractorsFactory = use;
    }

    @Override
    public void changeResolution(int resolution) {
        // Re-posted calls run later, so the caller returns before the resolution changes.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mHandler.post(() -> changeResolution(resolution));
            return;
        }

        // Only a DefaultTrackSelector can be reconfigured; with any other selector the call does
        // nothing.
        if (mPlayer != null && mPlayer.getTrackSelector() instanceof DefaultTrackSelector) {
            DefaultTrackSelector trackSelector = (DefaultTrackSelector) mPlayer.getTrackSelector();
            boolean success = ResoultionUtil.changeResoultionIfExists(trackSelector, resolution);
            XmLog.debug("zimo_test", "XmExoPlayer: changeResolution: " + success);
            ResoultionUtil.printLogsForResolution(trackSelector);
        }
    }

    /**
     * Must be called before setDataSource to keep live streams out of the disk cache, since the
     * data source factory reads the flag only when the source is built.
     */
    public void setIsLive(boolean isLive) {
        this.isLive = isLive;
        // Setting the flag back to false does not undo time-based buffering on the existing load
        // control.
        if (isLive && mLoadControl != null) {
            mLoadControl.setPrioritizeTimeOverSizeThresholds(true);
        }
    }

    /**
     * Used only for FLV sources, and only if set before setDataSource.
     */
    public void setDataSourceInterceptor(VideoDataSourceInterceptor interceptor) {
        this.mDataSourceInterceptor = interceptor;
    }

    @Override
    public double getNetSpeed() {
        return netSpeed;
    }

    @Override
    public void reset() {
        // Same main-looper re-posting pattern as the other control methods.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mHandler.post(this::reset);
            return;
        }
        if (mPlayer == null) {
            return;
        }
        // Stops and clears the loaded media, while mMediaSource, mUrl and mPlayState are kept, so
        // prepareAsync can load the same source again.
        mPlayer.stop(true);
    }

    @Override
    public void start() throws IllegalStateException {
        // Posted execution means start() may run after later calls made on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mHandler.post(this::start);
            return;
        }
        if (mPlayer == null) {
            return;
        }

        // After the end of the media start() does not play: it prepares the stored source again,
        // which fires onPrepared and leaves playWhenReady false, so the caller's prepared handler
        // must call start() again.
        if (mPlayState == ENDED_STATE) {
            // With no URL the call returns without playing or preparing.
            if (!TextUtils.isEmpty(mUrl)) {
                try {
                    prepareAsync();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return;
        }
        mPlayer.setPlayWhenReady(true);
    }

    @Override
    public void stop() throws IllegalStateException {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mHandler.post(this::stop);
            return;
        }
        if (mPlayer == null) {
            return;
        }
        // Stops without clearing the loaded media.
        mPlayer.stop();
    }

    @Override
    public void pause() throws IllegalStateException {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mHandler.post(this::pause);
            return;
        }
        if (mPlayer == null) {
            return;
        }
        // Pausing only clears the play intent; mPlayState is left as it is.
        mPlayer.setPlayWhenReady(false);
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        if (sh == null) {
            setSurface(null);
        } else {
            setSurface(sh.getSurface());
        }
    }

    @Override
    public void setDataSource(Context context, Uri uri) throws IOException, IllegalArgumentException,
            SecurityException, IllegalStateException {
        // The context is not used; the URI string goes through the single-argument path.
        setDataSource(uri.toString());
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers)
            throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        // Headers are only visible while the nested call builds the source; the finally block
        // clears them even if that call throws, so a later setDataSource without headers does not
        // reuse them.
        mHeaders = headers;
        try {
            setDataSource(uri.toString());
        } finally {
            mHeaders = null;
        }
    }

    @Override
    public void setDataSource(FileDescriptor fd) throws IOException, IllegalArgumentException,
            IllegalStateException {

    }

    @Override
    public void setDataSource(String path) throws IOException, IllegalArgumentException,
            SecurityException, IllegalStateException {
        // Builds the source synchronously on the caller's thread; prepareAsync must follow for the
        // player to load it.
        Uri uri = Uri.parse(path);
        // If createMediaSource throws, mUrl keeps its previous value.
        mMediaSource = createMediaSource(uri, null);
        mUrl = uri.toString();
    }

    @Override
    public String getDataSource() {
        return mUrl;
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        // Re-posts to the main looper like the other control methods.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mHandler.post(this::prepareAsync);
            return;
        }

        // Without a prior setDataSource this returns silently and no onPrepared follows.
        if (mMediaSource == null) {
            return;
        }

        if (mPlayer == null) {
            mPlayer = createPlayer();
        }

        // Re-applies a surface stored by setSurface so a re-prepared player keeps rendering to it.
        if (mSurface != null) {
            mPlayer.setVideoSurface(mSurface);
        }
        mPlayer.setMediaSource(mMediaSource);
        mPlayer.prepare();

        // Prepares without playing; start() after onPrepared begins playback.
        mPlayer.setPlayWhenReady(false);

        // Set after prepare() so the STATE_READY callback, which arrives later on this same
        // looper, sees PREPARING_STATE and fires onPrepared once.
        mPlayState = PREPARING_STATE;
    }

    @Override
    public boolean isPlaying() {
        // Off the main looper this answers false rather than querying the player.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return false;
        }
        return mPlayer.isPlaying();
    }

    @Override
    public void seekTo(long time) throws IllegalStateException {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mHandler.post(() -> seekTo(time));
            return;
        }
        if (mPlayer == null) {
            return;
        }
        // The current play intent is reapplied after the seek so a paused player stays paused.
        // After the end of the media the player stays paused and counts as prepared again, so
        // start() resumes from the seek position.
        boolean playWhenReady = mPlayState != ENDED_STATE && mPlayer.getPlayWhenReady();
        // playWhenReady is captured just above, before this state change; in the ENDED case it is
        // false, so the player stays paused at the new position.
        if (mPlayState == ENDED_STATE) {
            mPlayState = PREPARED_STATE;
        }
        mPlayer.seekTo(time);
        mPlayer.setPlayWhenReady(playWhenReady);
    }

    @Override
    public void seekTo2(long time) throws IllegalStateException {
        seekTo(time);
    }

    @Override
    public long getCurrentPosition() {
        // On the main looper the public player answers; elsewhere the reflected inner player does,
        // and 0 is returned if neither is available. The three getters below follow the same
        // order.
        if (isInMainLooper() && mPlayer != null) {
            return mPlayer.getCurrentPosition();
        }
        if (mRealPlayer != null) {
            return mRealPlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public long getDuration() {
        if (isInMainLooper() && mPlayer != null) {
            return mPlayer.getDuration();
        }
        if (mRealPlayer != null) {
            return mRealPlayer.getDuration();
        }
        return 0;
    }

    @Override
    public int getBufferPercentage() {
        if (isInMainLooper() && mPlayer != null) {
            return mPlayer.getBufferedPercentage();
        }
        if (mRealPlayer != null) {
            return mRealPlayer.getBufferedPercentage();
        }
        return 0;
    }

    @Override
    public long getTotalBufferedDuration() {
        if (isInMainLooper() && mPlayer != null) {
            return mPlayer.getTotalBufferedDuration();
        }
        if (mRealPlayer != null) {
            return mRealPlayer.getTotalBufferedDuration();
        }
        return 0;
    }

    @Override
    public void setSurface(Surface surface) {
        // Re-posts to the main looper, then stores the surface so prepareAsync can re-apply it.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mHandler.post(() -> setSurface(surface));
            return;
        }
        if (mPlayer == null) {
            return;
        }
        // Stored only when a player exists, so a surface passed while mPlayer is null is dropped.
        mSurface = surface;
        mPlayer.setVideoSurface(surface);
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {

    }

    @Override
    public void setWakeMode(Context context, int mode) {

    }

    @Override
    public void setLooping(boolean isLooping) {

    }

    @Override
    public boolean isLooping() {
        return false;
    }

    @Override
    public boolean isPlayable() {
        return false;
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mHandler.post(() -> setVolume(leftVolume, rightVolume));
            return;
        }
        if (mPlayer == null) {
            return;
        }
        // ExoPlayer has a single volume, so leftVolume is applied to the whole output.
        mPlayer.setVolume(leftVolume);
    }

    @Override
    public void setLogEnabled(boolean enable) {

    }

    @Override
    public void setKeepInBackground(boolean keepInBackground) {

    }

    @Override
    public int getVideoWidth() {
        return mVideoWidth;
    }

    @Override
    public int getVideoHeight() {
        return mVideoHeight;
    }

    @Override
    public int getVideoSarNum() {
        return 0;
    }

    @Override
    public int getVideoSarDen() {
        return 0;
    }

    @Override
    public void release() {
        // Re-posts to the main looper before unregistering the listeners and releasing the player.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mHandler.post(this::release);
            return;
        }
        if (mPlayer == null) {
            return;
        }
        // Listeners are removed before release so no further notifications reach the base class.
        mPlayer.removeVideoListener(mVideoListener);
        mPlayer.removeListener(mEventListener);
        // mPlayer keeps its reference after release and mIsInitPlayerListener stays true.
        mPlayer.release();
    }

    @Override
    public void setAudioStreamType(int streamtype) {

    }

    @Override
    public void setSpeed(float speed) {
        // Re-posts to the main looper like the other setters.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mHandler.post(() -> setSpeed(speed));
            return;
        }
        if (mPlayer == null) {
            return;
        }

        // Returns early when the speed already matches, so repeated calls with the same value
        // change nothing.
        PlaybackParameters playbackParameters = mPlayer.getPlaybackParameters();
        if (playbackParameters != null && playbackParameters.speed == speed) {
            return;
        }
        playbackParameters = new PlaybackParameters(speed);
        mPlayer.setPlaybackParameters(playbackParameters);
    }

    @Override
    public float getSpeed() {
        // Off the main looper, or without a player, this reports normal speed 1.0.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return 1.0f;
        }
        if (mPlayer == null) {
            return 1.0f;
        }
        PlaybackParameters playbackParameters = mPlayer.getPlaybackParameters();
        return playbackParameters != null ? playbackParameters.speed : 1.0f;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    @Override
    public MediaInfo getMediaInfo() {
        return null;
    }

    @Override
    public ITrackInfo[] getTrackInfo() {
        return new ITrackInfo[0];
    }

    @Override
    public int getResolution() {
        // Returns 0 off the main looper or when the track selector is not a DefaultTrackSelector;
        // otherwise ResoultionUtil reads it from the selector.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return 0;
        }
        if (mPlayer == null || !(mPlayer.getTrackSelector() instanceof DefaultTrackSelector)) {
            return 0;
        }
        DefaultTrackSelector trackSelector = (DefaultTrackSelector) mPlayer.getTrackSelector();
        return ResoultionUtil.getResolution(trackSelector);
    }

    public void printResolutionLog() {
        // Unlike getResolution, this does not check the calling thread.
        if (mPlayer == null || !(mPlayer.getTrackSelector() instanceof DefaultTrackSelector)) {
            return;
        }
        DefaultTrackSelector trackSelector = (DefaultTrackSelector) mPlayer.getTrackSelector();
        ResoultionUtil.printLogsForResolution(trackSelector);
    }

    /**
     * Stores the display size from decoder reports and forwards size, rotation and first-frame
     * events to the base class's notifications.
     */
    private class PlayerVideoListener implements VideoListener {

        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees,
                                       float pixelWidthHeightRatio) {
            // Display width is the coded width scaled by the pixel aspect ratio: 1440x1080 with a
            // ratio of 1.3333 gives 1440 * 1.3333 / 1080 = 1.7778, so mVideoWidth becomes 1920 and
            // mVideoHeight stays 1080.
            float ratio = 1;
            if (height != 0 && width != 0) {
                ratio = width * pixelWidthHeightRatio / height;
            }
            // With zero height the reported width is kept unchanged.
            mVideoWidth = height == 0 ? width : (int) (ratio * height);
            mVideoHeight = height;
            if (mHandler != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Listeners get the raw coded size with a 1:1 sample aspect ratio, while
                        // getVideoWidth returns the corrected width stored above.
                        notifyOnVideoSizeChanged(width, height, 1, 1);
                        // Rotation is reported only when positive, through notifyOnInfo with the
                        // degrees as extra.
                        if (unappliedRotationDegrees > 0) {
                            // 视频旋转角度变化
                            notifyOnInfo(10001, unappliedRotationDegrees);
                        }
                    }
                });
            }

        }

        @Override
        public void onSurfaceSizeChanged(int width, int height) {

        }

        @Override
        public void onRenderedFirstFrame() {
            //渲染video第一帧，表示video数据准备就绪。
            notifyOnInfo(3, 0);
        }

    }

    /**
     * Converts playback-state changes into buffering start/end, completion and prepared
     * notifications, and updates mPlayState for ENDED and READY.
     */
    private class PlayerEventListener implements Player.EventListener {

        /**
         * Remembers that a buffering start was reported, so exactly one buffering end follows at
         * the next READY or ENDED.
         */
        private boolean mIsBuffering = false;

        @Override
        public void onPlaybackStateChanged(int playbackState) {
            Log.d("xxx", "onPlayerStateChanged  , playbackState=" + playbackState);
            // Handled before the switch so, when buffering ends at the end of the media, the
            // buffering-end notification is posted ahead of the completion.
            if (mIsBuffering && (playbackState == Player.STATE_READY || playbackState == Player.STATE_ENDED)) {
                if (mHandler != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // 缓冲结束
                            notifyOnInfo(702, mPlayer.getBufferedPercentage());
                        }
                    });
                }
                mIsBuffering = false;
            }
            // STATE_IDLE has no case and produces no notification.
            switch (playbackState) {
                case Player.STATE_BUFFERING: {
                    if (mHandler != null) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // 缓冲开始
                                notifyOnInfo(701, mPlayer.getBufferedPercentage());
                            }
                        });
                    }
                    mIsBuffering = true;
                    break;
                }
                // Marks the end so start() re-prepares and seekTo() returns to the prepared state.
                case Player.STATE_ENDED: {
                    mPlayState = ENDED_STATE;
                    if (mHandler != null) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                notifyOnCompletion();
                            }
                        });
                    }
                    break;
                }
                case Player.STATE_READY: {
                    // READY is reported after every seek or rebuffer too; only the first one after
                    // prepareAsync triggers onPrepared.
                    if (mPlayState == PREPARING_STATE) {
                        if (mHandler != null) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    notifyOnPrepared();
                                }
                            });
                        }
                        mPlayState = PREPARED_STATE;
                    }
                    break;
                }
            }
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            Log.d("xxx", "onIsPlayingChanged isPlaying=" + isPlaying);
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            // Passes ExoPlayer's error type as the first code; unlike the other callbacks it is
            // delivered directly without posting.
            notifyOnError(error.type, 1);
        }
    }

}
