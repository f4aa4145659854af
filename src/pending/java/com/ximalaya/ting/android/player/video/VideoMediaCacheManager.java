/*
 * Preloads and caches video data on disk using ExoPlayer's SimpleCache, placed in the app's
 * external files directory with least-recently-used eviction. getInstance must be called first: it
 * builds the singleton, whose init creates the folder, the static cache and a single-thread
 * executor. preLoadVideo builds, and afterwards reuses, a CacheDataSource factory tied to that
 * cache, and preload then queues a CacheWriter for the opening bytes of the URI. remove and
 * downloadErrorFileForAnalyse also run on that executor and are skipped unless init completed and
 * the cache exists. Both key factories share one rule, so entries written by preload are the ones
 * remove finds.
 */
package com.ximalaya.ting.android.player.video;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory;
import com.google.android.exoplayer2.upstream.cache.CacheSpan;
import com.google.android.exoplayer2.upstream.cache.CacheWriter;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.ximalaya.ting.android.player.MD5;
import com.ximalaya.ting.android.player.XMediaPlayerConstants;
import com.ximalaya.ting.android.player.video.listener.IVideoPreLoadManager;
import com.ximalaya.ting.android.xmutil.XmLog;

import media.exo.cache.video.db.provider.VideoDatabaseProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class VideoMediaCacheManager implements IVideoPreLoadManager{
    private static final String TAG = "MediaCacheManager";
    /**
     * 0x80000 is 524288 bytes (512 KB). It is both the length of each preload request and the
     * CacheWriter buffer size.
     */
    private static final int DEFAULT_SINGLE_CACHE_SIZE = 0x80000;
    /**
     * 100 * 1024 * 1024 = 104857600 bytes, the limit handed to the LRU evictor.
     */
    private static final int DEFAULT_DISK_CACHE_SIZE = 100 * 1024 * 1024;
    private static volatile VideoMediaCacheManager mMediaCacheManager;
    private static final String CACHE_DIR_NAME = "video_exo_player_cache";
    /**
     * Set only by getCacheDir. deleteAllCacheFile reads it, so it stays null until a directory has
     * been resolved.
     */
    public static File mPlayerCacheFileDir;
    private volatile boolean isInit = false;
    private ExecutorService executor;
    /**
     * Static and built only while null, so a single SimpleCache serves the cache folder for the
     * life of the process.
     */
    private static SimpleCache cache;
    private CacheKeyFactory cacheKeyFactory;
    private CacheDataSource.Factory mFactory;
    private CacheKeyFactory mCacheKeyFactory = dataSpec -> {
        String key = dataSpec.key;
        if (key == null) {
            return MD5.md5(dataSpec.uri.getPath());
        }
        return key;
    };
    private Context mContext;

    /**
     * Has a side effect: it records the resolved folder in the static mPlayerCacheFileDir.
     */
    public static File getCacheDir(Context context, String cachedFilePath) {
        mPlayerCacheFileDir = new File(context.getExternalFilesDir(""), cachedFilePath);
        return mPlayerCacheFileDir;
    }

    //------------------------------------------ start 初始化 ------------------------------------//

    public static VideoMediaCacheManager getInstance(Context context) {
        if (mMediaCacheManager == null) {
            synchronized (VideoMediaCacheManager.class) {
                if (mMediaCacheManager == null) {
                    // A null context fails fast with a clear message only in debug builds.
                    if (context == null) {
                        if (XMediaPlayerConstants.isDebug)
                            throw new RuntimeException("VideoMediaCacheManager context cannot be null");
                    }
                    mMediaCacheManager = new VideoMediaCacheManager(context);
                }
            }

        }
        return mMediaCacheManager;
    }

    private VideoMediaCacheManager(Context context) {
        init(context, CACHE_DIR_NAME, mCacheKeyFactory);
    }

    private VideoMediaCacheManager() {
    }

    private void init(Context context, String cacheFileDirName,
                      CacheKeyFactory cacheKeyFactory) {
        if (isInit) {
            return;
        }
        // The flag is set before the directory checks, so a later call returns at once even if
        // this one exited early.
        isInit = true;
        // The long-lived singleton keeps the application context rather than the caller's context.
        mContext = context.getApplicationContext();
        this.cacheKeyFactory = cacheKeyFactory;
        String errorMessage;
        File cacheFileDir = null;
        try {
            cacheFileDir = getCacheDir(context, cacheFileDirName);
            if (!cacheFileDir.exists() && !cacheFileDir.mkdirs()) {
                // There's a file in the place where the cache directory should be.
                errorMessage = "Failed to create cache directory: " + cacheFileDir;
                XmLog.e("XmExoMediaPlayer :1 " + errorMessage);
                return;
            }
            // listFiles returns null when the path is not a readable directory, so this catches a
            // file sitting where the folder should be.
            if (cacheFileDir.listFiles() == null) {
                // There's something inside the cache directory's place, but it's not a directory.
                errorMessage = "Failed to list cache directory files: " + cacheFileDir;
                XmLog.e("XmExoMediaPlayer :2 " + errorMessage);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (cache == null) {
            try {
                // VideoDatabaseProvider supplies the database SimpleCache uses for its index.
                cache = new SimpleCache(cacheFileDir, new LeastRecentlyUsedCacheEvictor(DEFAULT_DISK_CACHE_SIZE),   // 最大缓存
                        new VideoDatabaseProvider(context));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A pool of one thread, so preloads, removals and error downloads run one at a time in the
        // order they were queued.
        executor = Executors.newScheduledThreadPool(1, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, "PreLoadMeidaDataForExoplayer");
            }
        });
    }
    //------------------------------------------ end 初始化 --------------------------------------//

    class MyProgressListener implements CacheWriter.ProgressListener {
        Uri uri;
        CacheWriter writer;

        public MyProgressListener(Uri uri) {
            this.uri = uri;
        }

        @Override
        public void onProgress(long requestLength, long bytesCached, long newBytesCached) {
            // Progress is shown in KB, e.g. 262144 bytes cached logs 256.0, and the flag turns
            // true once 524288 bytes are reached.
            XmLog.i(TAG, "当前缓存 " + bytesCached / 1024f + ", exceed single max cache " + (bytesCached >= DEFAULT_SINGLE_CACHE_SIZE) + ", url: " + uri);
            CacheWriter writer = this.writer;
        }
    }

    //------------------------------------------ start 清理缓存 ------------------------------//
    public void remove(final Uri uri) {
        if (isInit && cache != null) {
            executor.execute(() -> {
                DataSpec dataSpec = new DataSpec(uri);
                try {
                    for (CacheSpan cacheSpan : cache.getCachedSpans(cacheKeyFactory.buildCacheKey(dataSpec))) {
                        cache.removeSpan(cacheSpan);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    /***
     * 删除缓存
     */
    public static void deleteAllCacheFile() {
        /**
         * 视频播放时要先初始化，将 mPlayerCacheFileDir 赋值
         */
        try {
            // Deletes the folder itself along with its contents, bypassing SimpleCache. It does
            // nothing while mPlayerCacheFileDir is null.
            recursiveDelete(mPlayerCacheFileDir);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Depth-first, so children are deleted before their parent, because File.delete cannot remove
     * a non-empty directory.
     */
    public static void recursiveDelete(File f) {
        if (f != null && f.exists()) {
            if (f.isDirectory()) {
                File[] files = f.listFiles();
                for(int i = 0;i < files.length;i++){
                    recursiveDelete(files[i]);
                }
            }
            f.delete();
        }
    }
    //------------------------------------------ end 清理缓存 --------------------------------------//

    //------------------------------------------ start 加载错误文件 --------------------------------------//
    public static String mPlayUrl;

    public static void setPlayUrlForTest(String playUrl) {
        mPlayUrl = playUrl;
    }

    /**
     * Returns the target path at once, before the background download finishes. It returns null
     * when init is incomplete, there is no cache or folder, the url is empty, or the url does not
     * start with "http" (https also matches).
     */
    public String downloadErrorFileForAnalyse(final String url) {
        if (isInit && cache != null && mPlayerCacheFileDir != null) {
            if (!TextUtils.isEmpty(url)) {
                if (url.startsWith("http")) {
                    final Uri uri = Uri.parse(url);
                    File errorFile = new File(mPlayerCacheFileDir.getParent(), "play_error_file/" + uri.getLastPathSegment().split("\\.")[0]);
                    executor.execute(() -> {
                        InputStream is = null;
                        FileOutputStream fos = null;
                        try {
                            File parentDir = errorFile.getParentFile();
                            if (parentDir.exists()) {
                                File[] files = parentDir.listFiles();
                                // Once the folder holds more than 20 files, all of them are
                                // deleted before this download, which keeps the folder bounded.
                                if (files != null && files.length > 20) {
                                    for (File file : files) {
                                        file.delete();
                                    }
                                }
                            }
                            // A non-empty file from an earlier call is kept and not downloaded
                            // again.
                            if (errorFile.exists() && errorFile.length() > 0) {
                                return;
                            }
                            errorFile.getParentFile().mkdirs();
                            URL urlTemp = new URL(url);
                            HttpURLConnection conn = (HttpURLConnection) urlTemp.openConnection();
                            conn.setRequestMethod("GET");
                            conn.setDoOutput(false);
                            conn.connect();
                            fos = new FileOutputStream(errorFile);
                            is = conn.getInputStream();
                            byte[] buffer = new byte[1024];
                            while (true) {
                                int len = is.read(buffer);
                                // read returns -1 at end of stream, which ends the copy.
                                if (len > 0) {
                                    fos.write(buffer, 0, len);
                                } else {
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Each stream is closed separately, so a failure closing one does not
                            // skip the other.
                            if (fos != null) {
                                try {
                                    fos.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            if (is != null) {
                                try {
                                    is.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                    return errorFile.getAbsolutePath();
                }
            }
        }
        return null;
    }
    //------------------------------------------ end 加载错误文件 --------------------------------------//

    //------------------------------------------ start  预加载 --------------------------------------//
    public Cache getCache() {
        return cache;
    }

    /**
     * Queues caching of bytes 0 to 524287 only, so at most the first 512 KB of each URI is stored.
     * Failures are only printed.
     */
    public void preload(final Uri uri, final CacheDataSource dataSource) {
        if (isInit && cache != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    XmLog.d(TAG, "preload url : " + uri.toString());
                    DataSpec dataSpec = new DataSpec(uri, 0, DEFAULT_SINGLE_CACHE_SIZE);
                    MyProgressListener listener = new MyProgressListener(uri);
                    CacheWriter cacheWriter = new CacheWriter(dataSource, dataSpec, new byte[DEFAULT_SINGLE_CACHE_SIZE], listener);

                    try {
                        cacheWriter.cache();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    /***
     * 预加载
     * @param uri    媒体资源路径
     */
    @Override
    public void preLoadVideo(String uri) {
        // Preloading is skipped silently when the cache could not be created.
        if (cache == null) {
            return;
        }
        CacheDataSource source = createCacheDataSource();
        preload(Uri.parse(uri), source);
    }

    /**
     * The first call builds and keeps the factory, and later calls reuse it, so the bandwidth
     * listener is registered only once.
     */
    private CacheDataSource createCacheDataSource() {
        if (mFactory != null) {
            return mFactory.createDataSource();
        }
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(mContext).build();
        // The handler on the main looper delivers bandwidth samples on the main thread.
        bandwidthMeter.addEventListener(new Handler(Looper.getMainLooper()), new BandwidthMeter.EventListener() {
            @Override
            public void onBandwidthSample(int elapsedMs, long bytes, long bitrate) {
                XmLog.d(TAG, "elapsedMs=" + elapsedMs + ",bytesTransferred=" + bytes + ",bitrateEstimate=" + bitrate);
                if (bitrate > 0) {
                    // bitrate is in bits per second, so dividing by 8 and then 1024 gives KB/s:
                    // 8192000 becomes 1000.
                    XmLog.i(TAG, "当前网络速度 " + (bitrate / 8d / 1024d) + "kb/s");
                }
            }
        });
        CacheDataSource.Factory factory = new CacheDataSource.Factory();
        // Network reads go through DefaultHttpDataSource, which reports transfers to the bandwidth
        // meter.
        factory.setUpstreamDataSourceFactory(
                new DefaultHttpDataSource.Factory().setTransferListener(bandwidthMeter)
        );
        factory.setCache(cache);
        // Cache reads use FileDataSource, and its listener logs the URI for transfers that start
        // at position 0.
        factory.setCacheReadDataSourceFactory(new FileDataSource.Factory()
                .setListener(new TransferListener() {
                    @Override
                    public void onTransferInitializing(DataSource source, DataSpec dataSpec, boolean isNetwork) {
                    }

                    @Override
                    public void onTransferStart(DataSource source, DataSpec dataSpec, boolean isNetwork) {
                    }

                    @Override
                    public void onBytesTransferred(DataSource source, DataSpec dataSpec, boolean isNetwork, int bytesTransferred) {
                        if (dataSpec.position == 0) {
                            XmLog.d("video_cache_print", dataSpec.uri.toString());
                        }

                    }

                    @Override
                    public void onTransferEnd(DataSource source, DataSpec dataSpec, boolean isNetwork) {
                    }
                }));
        factory.setCacheWriteDataSinkFactory(new CacheDataSink.Factory().setCache(cache));
        // After a cache error, the rest of the request bypasses the cache instead of failing.
        factory.setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
        // Same rule as mCacheKeyFactory, so data written here matches what remove looks up.
        factory.setCacheKeyFactory(dataSpec -> {
            String key = dataSpec.key;
            if (key == null) {
                return MD5.md5(dataSpec.uri.getPath());
            }
            return key;
        });
        mFactory = factory;
        return mFactory.createDataSource();
    }

    //------------------------------------------ end  预加载 --------------------------------------//

    public static final int DEFAULT_MIN_BUFFER_MS = 10000;
    /**
     * 960000 ms is 16 minutes of maximum buffer against a 10 second minimum; the FLV pair is 0.1 s
     * and 3 s.
     */
    public static final int DEFAULT_MAX_BUFFER_MS = 960000;
    public static final int DEFAULT_FLV_MIN_BUFFER_MS = 100;
    public static final int DEFAULT_FLV_MAX_BUFFER_MS = 3000;
}
