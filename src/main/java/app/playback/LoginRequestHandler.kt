/*
 * Logs in with the given account and secret through the SDK device info, then reports the
 * resulting bundle to the optional receiver as success or error.
 */
package app.playback

import android.os.Bundle
import android.os.ResultReceiver
import app.playback.AccountManager.Companion.refreshAccessToken
import android.util.Log
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.script.sendError
import com.ximalaya.ting.android.car.sdk.script.sendSuccess
import kotlinx.coroutines.CoroutineScope

class LoginRequestHandler(
    private val holder : MediaSessionController,
    private val receiver : ResultReceiver?,
    private val account : String,
    private val secret : String
    ) : suspend (CoroutineScope)->Unit{
    override suspend fun invoke(scope: CoroutineScope) {
        // Uses the SDK context if already set, otherwise suspends until the connection completes.
        val sdk = holder.sdkContext?:holder.connectionDeferred.await()
        // A null result becomes a failure with code -3, and any exception becomes code -5 carrying
        // its stack trace.
        val loginResponse = try {
            (sdk.deviceInfo.refreshAccessToken(account, secret) as Pair<Boolean, Bundle>?)
                ?: Pair(false, errorBundle(-3, "登录冲突"))
        } catch (e : Exception){
            e.printStackTrace()
            failurePair(errorBundle(-5, "未知错误", stackTrace = Log.getStackTraceString(e)))
        }
        // Nothing is sent when receiver is null.
        if (loginResponse.first) {
            receiver?.sendSuccess(loginResponse.second)
        } else {
            receiver?.sendError(loginResponse.second)
        }
    }
}
