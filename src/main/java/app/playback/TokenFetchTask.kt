/*
 * Runnable that sends clientId and code as one "clientId&code" value, together with the account
 * manager's redirectUri, to authorizeSso. A 302 response is handed to exchangeCodeForToken, and
 * the outcome is reported to the receiver as a success or error bundle.
 */
package app.playback

import android.os.Bundle
import android.os.ResultReceiver
import android.util.Log
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.script.sendError
import com.ximalaya.ting.android.car.sdk.script.sendSuccess
import com.ximalaya.ting.android.car.sdk.utils.XSDKLog
import java.io.IOException

internal class TokenFetchTask(private val accountManager: AccountManager,
                              private val request: ApiClient,
                              private val clientId: String?,
                              private val code: String?,
                              private val receiver: ResultReceiver?) : Runnable {
    override fun run() {
        val result: Pair<Boolean, Bundle> = try {
            val openId = accountManager.redirectUri
            var pair: Pair<Boolean, Bundle>? = null
            // If any of the three values is null or blank, no request is sent, pair stays null,
            // and the result becomes error -3 "token is null".
            if (!clientId.isNullOrBlank() && !code.isNullOrBlank() && !openId.isNullOrBlank()) {
                val response = accountManager.accountApi.authorizeSso(
                    "$clientId&$code", openId, "", "code").execute()
                // Only HTTP 302 counts as authorized; any other status gives error -5 carrying
                // that status and the error body text.
                if (response.raw().code == 302) {
                    pair = accountManager.exchangeCodeForToken(request, response, accountManager.redirectUri) as Pair<Boolean, Bundle>
                } else {
                    pair = Pair(false, errorBundle(
                        -5, "get token failed",
                        remoteErrorCode = response.raw().code.toString(),
                        remoteErrorMessage = response.errorBody()?.string()
                    ))
                }
            }
            pair ?: Pair(false, errorBundle(-3, "token is null"))
        } catch (e: Exception) {
            XSDKLog.i("AccountManagerLog", Log.getStackTraceString(e))
            // IOException maps to -2 with the stack trace attached; any other exception maps to -3
            // with the stack trace as its message.
            if (e is IOException) {
                Pair(false, errorBundle(-2, "请求失败", stackTrace = Log.getStackTraceString(e)))
            } else {
                Pair(false, errorBundle(-3, Log.getStackTraceString(e)))
            }
        }
        // With a null receiver the result is dropped.
        receiver?.also { receiver ->
            if (result.first) {
                receiver.sendSuccess(result.second)
            } else {
                receiver.sendError(result.second)
            }
        }
    }
}
