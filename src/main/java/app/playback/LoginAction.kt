/*
 * Logs in once by swapping the channel, session and token key for account tokens, and reports the
 * outcome through an optional ResultReceiver. run rejects the request if the device is already
 * logged in. Otherwise it calls the token API, takes the token that matches the device's appKey,
 * and passes that token's refresh token and uid to refreshAccessToken. Every path, including an
 * exception, ends in one Pair: its first element chooses sendSuccess or sendError, and its second
 * is the Bundle that is sent.
 */
package app.playback

import android.os.Bundle
import android.os.ResultReceiver
import app.playback.AccountManager.Companion.refreshAccessToken
import android.util.Log
import com.ximalaya.ting.android.car.sdk.AdvanceApiImpl
import com.ximalaya.ting.android.car.sdk.request.toErrorPair
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.script.sendError
import com.ximalaya.ting.android.car.sdk.script.sendSuccess

internal class LoginAction(
    private val sessionHolder: MediaSessionController,
    private val receiver: ResultReceiver?,
    private val mCarSDK: AdvanceApiImpl,
    private val channelId: String,
    private val sessionId: String,
    private val tokenKey: String,
) {
    suspend fun run() {
        // Suspends on connectionDeferred only while sdkContext is still null.
        val context = sessionHolder.sdkContext ?: sessionHolder.connectionDeferred.await()
        val result = try {
            val accountManager = context.deviceInfo
            if (accountManager.isLoggedIn()) {
                mCarSDK.errorPair(-3, "已经处于登录状态了")
            } else {
                // execute() is a blocking Retrofit call and runs on whatever thread resumes this
                // coroutine.
                val response = context.sessionConfig.api.changeTargetToken(
                    channelId,
                    sessionId,
                    tokenKey
                ).execute()
                // An unsuccessful HTTP status is turned into an error pair before the body is
                // read.
                if (!response.raw().isSuccessful) {
                    response.toErrorPair()
                } else {
                    val payload = response.body()
                    if (payload == null) {
                        mCarSDK.errorPair(-5, "返回值异常")
                    } else {
                        // Only the first token whose appKey matches is used; a null tokens list
                        // counts as no match (-5).
                        val matchedToken = payload.tokens?.firstOrNull {
                            it.appKey == accountManager.appKey
                        }
                        if (matchedToken == null) {
                            mCarSDK.errorPair(-5, "未找到有效的登录信息")
                        } else {
                            (accountManager.refreshAccessToken(
                                matchedToken.refreshToken,
                                matchedToken.uid
                            ) as Pair<Boolean, Bundle>?) ?: Pair(false, errorBundle(-3, "登录冲突"))
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception, including a network failure from execute, becomes code -5 with the
            // stack trace in the bundle.
            failurePair(errorBundle(-5, "未知错误", stackTrace = Log.getStackTraceString(e)))
        }

        if (result.first) {
            receiver?.sendSuccess(result.second)
        } else {
            receiver?.sendError(result.second)
        }
    }

}
