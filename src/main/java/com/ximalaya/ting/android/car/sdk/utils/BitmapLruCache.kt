/*
 * Bitmaps are served from memory while each missing url is downloaded at most once at a time in
 * the background, with a backoff after failures. get holds the lock while it checks the cache,
 * then the in-flight jobs, then the failure times, and only then starts a download. It returns
 * null whenever no bitmap is cached. The download coroutine takes the same lock when it finishes,
 * to clear its in-flight entry and store either the bitmap or a failure time. The callback carries
 * no bitmap, so get must be called again to obtain it.
 */
package com.ximalaya.ting.android.car.sdk.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.SystemClock
import android.util.LruCache
import app.playback.HttpDnsResolver
import app.playback.SdkContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Small LRU cache of downloaded bitmaps; oversized images are scaled down and the originals recycled.
 */
class BitmapLruCache(val sdkContext: SdkContext, val maxBitmapSize: Int, val callback: Callback) {

    interface Callback {
        /**
         * Called when the bitmap of the most recently requested url has been loaded.
         */
        fun onLastBimapLoaded()
    }

    companion object {
        /**
         * LruCache counts each entry as one by default, so this holds five bitmaps whatever their
         * byte size.
         */
        private const val BITMAP_CACHE_SIZE = 5
        private const val MAX_REQUESTS_SIZE = BITMAP_CACHE_SIZE
        /**
         * A url that failed is not retried until this many milliseconds have passed, measured with
         * elapsedRealtime.
         */
        private const val REQUEST_INTERVAL = 3000L
    }

    private val scope: CoroutineScope = sdkContext.scope
    private val lock = ReentrantLock()
    private val bitmaps: LruCache<String, Bitmap> = LruCache(BITMAP_CACHE_SIZE)
    private val executingRequests = ExecutingRequestCache()
    private val requestFailedRecords = RequestFailedRecords()
    /**
     * Written on every get, including hits, so only the url of the newest call can trigger the
     * callback.
     */
    private var lastRequestUrl: String? = null

    /**
     * Built once, on the first download; a timeout is applied only when its configured value is
     * non-negative, otherwise the builder default stays.
     */
    private val mClient: OkHttpClient by lazy {
        val builder = OkHttpClient.Builder()
            .shorConnectionPool()
            .dns(HttpDnsResolver)
        val lc = sdkContext.accountInfo
        if (lc.heartbeatIntervalMs >= 0) {
            builder.connectTimeout(lc.heartbeatIntervalMs, TimeUnit.MILLISECONDS)
        }
        if (lc.checkIntervalMs >= 0) {
            builder.readTimeout(lc.checkIntervalMs, TimeUnit.MILLISECONDS)
        }
        if (lc.reconnectDelayMs >= 0) {
            builder.writeTimeout(lc.reconnectDelayMs, TimeUnit.MILLISECONDS)
        }
        if (lc.idleTimeoutMs >= 0) {
            builder.callTimeout(lc.idleTimeoutMs, TimeUnit.MILLISECONDS)
        }
        builder.build()
    }

    private fun dLog(msg: String) {
        XSDKLog.d("BitmapLruCache", msg)
    }

    private fun eLog(msg: String) {
        XSDKLog.e("BitmapLruCache", msg)
    }

    /**
     * Blocking; runs on the IO dispatcher and throws IllegalStateException on a non-success code,
     * an empty body or a failed decode.
     */
    private fun downloadImage(url: String): Bitmap {
        val request = Request.Builder().url(url).get().build()
        val response = mClient.newCall(request).execute()
        if (!response.isSuccessful) {
            response.close()
            throw IllegalStateException("response code is not successful")
        }
        val stream = response.body?.byteStream() ?: run {
            response.close()
            throw IllegalStateException("response body is null")
        }
        try {
            val opts = BitmapFactory.Options()
            // RGB_565 uses two bytes per pixel and has no alpha.
            opts.inPreferredConfig = Bitmap.Config.RGB_565
            val bmp = BitmapFactory.decodeStream(stream, null, opts) ?: throw IllegalStateException("image decode failed")
            dLog("\u539f\u59cb\u56fe\u7247:${bmp.width}:${bmp.height},${bmp.config.name}")
            if (bmp.width > maxBitmapSize || bmp.height > maxBitmapSize) {
                val scaleBmp = scaleBitmap(bmp, maxBitmapSize)
                dLog("\u7f29\u653e\u56fe\u7247:${scaleBmp.width}:${scaleBmp.height},${scaleBmp.config.name}")
                // The original is no longer needed once the scaled copy exists, so its pixel
                // memory is freed now.
                bmp.recycle()
                return scaleBmp
            }
            return bmp
        } finally {
            stream.tryClose()
        }
    }

    private fun scaleBitmap(bmp: Bitmap, maxSize: Int): Bitmap {
        // The smaller ratio makes both sides fit, e.g. max 500 and a 1000x800 image give min(0.5,
        // 0.625) = 0.5, so 500x400; fractions are truncated.
        val scale = minOf(maxSize / bmp.width.toFloat(), maxSize / bmp.height.toFloat())
        return Bitmap.createScaledBitmap(bmp, (bmp.width * scale).toInt(),(bmp.height * scale).toInt(), true)
    }

    fun get(url: String): Bitmap? = lock.withLock {
        dLog("try load $url")
        // Set before the hit check, so the latest caller decides which url counts as last.
        lastRequestUrl = url
        val cache = bitmaps[url]
        if (cache != null) {
            dLog("hit")
            return cache
        }
        // A download already running for this url is not duplicated; the caller gets null until it
        // ends.
        val job = executingRequests[url]
        if (job != null) {
            dLog("already executing request")
            return null
        }
        val time = requestFailedRecords[url]
        if (time != null) {
            val interval = SystemClock.elapsedRealtime() - time
            if (interval < REQUEST_INTERVAL) {
                eLog("ignore request as requesting interval limit")
                return null
            }
        }
        // Created unstarted and started only after it is registered, so the in-flight entry exists
        // before the download runs.
        val newJob = scope.launch(Dispatchers.IO, CoroutineStart.LAZY) {
            var result: Bitmap? = null
            var error: Throwable? = null
            // The entry is removed first so a later get can retry. ensureActive then throws if
            // this job was cancelled, for example when it was evicted, so nothing is cached and no
            // failure is recorded.
            fun done() = lock.withLock {
                executingRequests.remove(url)
                ensureActive()
                val bitmap = result
                if (bitmap != null) {
                    bitmaps.put(url, bitmap)
                    if (url == lastRequestUrl) {
                        // Invoked on the IO thread while the lock is still held.
                        callback.onLastBimapLoaded()
                    }
                }
                if (error != null) {
                    requestFailedRecords.put(url, SystemClock.elapsedRealtime())
                }
            }
            try {
                result = downloadImage(url)
            } catch (e: Throwable) {
                eLog(e.stackTraceToString())
                error = e
            } finally {
                done()
            }
        }
        // A sixth concurrent url evicts the eldest job, which ExecutingRequestCache cancels.
        executingRequests.put(url, newJob)
        newJob.start()
        return null
    }
}
