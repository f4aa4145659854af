/*
 * Answers a request for the login token of one app key. It waits for the SDK context, checks that
 * a user is logged in, fetches the token list with the current access token, and takes the first
 * entry whose appKey matches. Every branch yields a pair whose first value chooses between
 * sendSuccess and sendError.
 */
package app.playback

import android.os.ResultReceiver
import android.util.Log
import androidx.core.os.bundleOf
import com.ximalaya.ting.android.car.sdk.f
import com.ximalaya.ting.android.car.sdk.request.toErrorPair
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.script.sendError
import com.ximalaya.ting.android.car.sdk.script.sendSuccess
import com.ximalaya.ting.android.car.sdk.script.successBundle

internal suspend fun MediaSessionController.loadRelatedChannelToken(
    resultReceiver: ResultReceiver?,
    innerAdvanceApi: f,
    appKey: String,
) {
    // Uses the cached context if present; otherwise it suspends until the connection deferred
    // completes.
    val sdkContext = this.sdkContext ?: connectionDeferred.await()
    val result = try {
        val deviceInfoManager = sdkContext.deviceInfo
        if (!deviceInfoManager.isLoggedIn()) {
            f.w(innerAdvanceApi, -3, "账号未登陆")
        } else {
            val smartApiService = sdkContext.sessionConfig.smartApiService
            val remoteResult = smartApiService.a(
                null, deviceInfoManager.token?.accessToken, null
            ).execute()
            // Only a successful HTTP status reaches parsing; any other status becomes an error
            // pair built from the response.
            if (remoteResult.raw().isSuccessful) {
                val response = remoteResult.body()
                val tokens = response?.tokens
                val token = tokens?.firstOrNull { it.appKey == appKey }
                // A null body reports the first -5 message; a body without a matching app key
                // reports the second.
                if (response == null) {
                    f.w(innerAdvanceApi, -5, "返回值异常")
                } else if (token == null) {
                    f.w(innerAdvanceApi, -5, "未找到有效的登录信息")
                } else {
                    val resultData = bundleOf(
                        "access_token" to token.accessToken,
                        "expire_time" to token.expireIn,
                        "refresh_token" to token.refreshToken,
                        "uid" to token.uid,
                        "device_id" to token.deviceId,
                        "app_key" to token.appKey,
                    )
                    successPair(successBundle(resultData))
                }
            } else {
                remoteResult.toErrorPair()
            }
        }
    } catch (e: Exception) {
        // Any exception, including one from execute(), becomes code -5 with the stack trace in the
        // bundle.
        e.printStackTrace()
        failurePair(
            errorBundle(
                code = -5,
                message = "未知错误",
                errorStack = Log.getStackTraceString(e),
            )
        )
    }
    // With a null receiver the result is dropped.
    if (result.first) {
        resultReceiver?.sendSuccess(result.second)
    } else {
        resultReceiver?.sendError(result.second)
    }
}
