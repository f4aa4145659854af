/*
 * Retries a request once, after refreshing the access token, when a non-200 response carries error
 * "5003". Only the first 4096 bytes are peeked, so a returned response's body stays readable. Any
 * exception from decoding or refreshing is swallowed, and the first response is returned.
 */
package app.playback

import app.playback.AccountManager.Companion.refreshAccessToken
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiErrorResponse
import com.ximalaya.ting.android.car.sdk.utils.XJson
import com.ximalaya.ting.android.car.sdk.utils.XSDKLog
import kotlinx.serialization.builtins.nullable
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.closeQuietly

class SmartApiTokenRefreshInterceptor(private val accountManager: AccountManager) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var response = chain.proceed(chain.request())
        if (response.code != 200) {
            var retry = false
            try {
                val json = response.peekBody(4096L).string()
                val error = XJson.json.decodeFromString(SmartApiErrorResponse.serializer().nullable, json)
                if (error?.error == "5003") {
                    //token过期
                    XSDKLog.i("SmartDeviceApiRefreshTokenInterceptor", "need refresh token")
                    accountManager.refreshAccessToken()
                    // The first response is closed before the chain is called again, so its
                    // connection is released.
                    response.closeQuietly()
                    retry = true
                }
            } catch (ignored: Exception) {
            }
            if (retry) {
                // The retried response is returned as it is, even if it fails again; no further
                // refresh is attempted.
                response = chain.proceed(chain.request())
            }
        }
        return response
    }
}
