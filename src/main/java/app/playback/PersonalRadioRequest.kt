/*
 * Fetches the custom config for a sheet id through the SDK session API and reports the outcome to
 * an optional ResultReceiver. The SDK context is used directly when present; otherwise the call
 * suspends on the session's connection deferred until it completes.
 */
package app.playback

import android.os.ResultReceiver
import android.util.Log
import com.ximalaya.ting.android.car.sdk.request.toPair
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.script.sendError
import com.ximalaya.ting.android.car.sdk.script.sendSuccess

class PersonalRadioRequest(
    private val session: MediaSessionController,
    private val receiver: ResultReceiver?,
    private val sheetId: Long
) {
    suspend operator fun invoke() {
        val sdk = session.sdkContext ?: session.connectionDeferred.await()
        val result = try {
            sdk.sessionConfig.api.getCustomConfig(sheetId)
                .execute()
                .toPair()
        } catch (e: Exception) {
            // Any exception becomes a failed pair carrying error code -5 and the stack trace, so
            // the receiver still gets an answer.
            e.printStackTrace()
            failurePair(
                errorBundle(-5, "\u672a\u77e5\u9519\u8bef", stackTrace = Log.getStackTraceString(e))
            )
        }
        // With a null receiver both branches do nothing and the result is dropped.
        if (result.first) {
            receiver?.sendSuccess(result.second)
        } else {
            receiver?.sendError(result.second)
        }
    }
}
