package app.playback

import com.ximalaya.ting.android.car.sdk.utils.XSDKLog

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

class SafetyInterceptor : Interceptor {

    /**
     * Proceeds with the request; any failure that is not an [IOException] is logged
     * and rethrown wrapped in an [IOException].
     */
    override fun intercept(chain: Interceptor.Chain): Response =
        try {
            chain.proceed(chain.request())
        } catch (e: IOException) {
            throw e
        } catch (e: OutOfMemoryError) {
            // Only a short message is logged, because building a stack trace string needs more
            // memory.
            XSDKLog.e("SafetyInterceptor", "OOM")
            throw IOException(e)
        } catch (e: Throwable) {
            XSDKLog.e("SafetyInterceptor", e.stackTraceToString())
            throw IOException(e)
        }
}
