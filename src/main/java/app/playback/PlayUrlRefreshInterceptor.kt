/*
 * Sends a request to a previously refreshed URL when one is cached. On a 403, it asks the player
 * for a fresh play URL, retries once with it, and remembers the mapping when the retry succeeds.
 */
package app.playback

import kotlinx.coroutines.runBlocking
import androidx.collection.LruCache
import com.ximalaya.ting.android.car.sdk.utils.XSDKLog
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.closeQuietly

class PlayUrlRefreshInterceptor(
    private val sdkContext: SdkContext
) : Interceptor {

    /**
     * Maps an original URL to its refreshed one and keeps at most five pairs, dropping the least
     * recently used first.
     */
    private val urlCache = LruCache<String, String>(5)

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val url = request.url.toString()
        urlCache[url]?.takeIf { it.isNotBlank() }?.let {
            request = request.newBuilder()
                .url(it)
                .build()
        }
        val response = chain.proceed(request)

        if (response.code != 403) {
            return response
        }

        XSDKLog.e("PlayInfoExpiredInterceptor", "source expired, start refreshing")
        // Blocks the calling network thread until the URL is resolved. A null URL hands back the
        // 403 response unchanged.
        val newUrl = runBlocking { sdkContext.mediaSessionHost.playerWrapper.resolvePlayUrl(true) } ?: return response

        response.closeQuietly()

        val newResponse = chain.proceed(
            request.newBuilder()
            .url(newUrl)
            .build())
        if (newResponse.isSuccessful) {
            urlCache.put(url, newUrl)
        }
        return newResponse
    }

}
