/*
 * An OkHttp interceptor that logs each request's start, failure and status, keyed by its last path
 * segment, and wraps the response body in SpeedMonitorResponseBody.
 */
package app.playback

import com.ximalaya.ting.android.car.sdk.utils.XSDKLog

import okhttp3.Interceptor
import okhttp3.Response

class SpeedMonitorInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // If there is no last segment, the tag falls back to "".
        val tag = request.url.pathSegments.getOrElse(request.url.pathSegments.lastIndex) { "" }
        XSDKLog.i(TAG, "start request:$tag")
        val response = try {
            chain.proceed(request)
        } catch (e: Exception) {
            // 记录异常信息后继续抛出
            XSDKLog.e(TAG, "${e::class.qualifiedName}:${e.message}")
            throw e
        }
        // A response without a body is returned unwrapped, and its status is not logged.
        val body = response.body ?: return response
        XSDKLog.i(TAG, "$tag:${response.code}")
        return response.newBuilder()
            .body(SpeedMonitorResponseBody(tag, body))
            .build()
    }

    companion object {
        private const val TAG = "SpeedMonitor"
    }
}
