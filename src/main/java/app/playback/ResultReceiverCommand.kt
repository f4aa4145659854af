/*
 * Unbinds a third-party account once an SDK context exists and reports the outcome through an
 * optional ResultReceiver. Any exception becomes error code -5 with the text "unknown error" and
 * the stack trace.
 */
package app.playback

import android.os.ResultReceiver
import android.util.Log
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.script.sendError
import com.ximalaya.ting.android.car.sdk.script.sendSuccess

class ResultReceiverCommand(
    private val session: MediaSessionController,
    private val receiver: ResultReceiver?,
    private val queryKey: String,
    private val queryValue: String,
) {
    suspend fun run() {
        // Suspends until the connection completes when no SDK context has been set yet.
        val sdk = session.sdkContext ?: session.connectionDeferred.await()
        val (success, result) = try {
            AccountManager.unbindThirdAccount(sdk.sessionConfig, queryKey, queryValue)
        } catch (e: Exception) {
            e.printStackTrace()
            false to errorBundle(-5, "未知错误", stackTrace = Log.getStackTraceString(e))
        }
        // With a null receiver the outcome is discarded.
        if (success) {
            receiver?.sendSuccess(result)
        } else {
            receiver?.sendError(result)
        }
    }
}
