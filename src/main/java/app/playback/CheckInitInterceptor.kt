/*
 * OkHttp interceptor that checks the supplied predicate on each request. Until the predicate
 * returns true, it logs the URL and fails the call with an IOException wrapping an
 * IllegalStateException.
 */
package app.playback

import com.ximalaya.ting.android.car.sdk.utils.XSDKLog
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class CheckInitInterceptor(private val isInitialized: () -> Boolean) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        if (!isInitialized.invoke()) {
            val url = chain.request().url
            XSDKLog.i("CheckInitInterceptor", "has not initialized, request is intercepted:$url")
            throw IOException(IllegalStateException("public tools has not initialized"))
        }
        return chain.proceed(chain.request())
    }
}
