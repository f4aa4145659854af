/*
 * Runs the action on the request and forwards the resulting bundle to the result receiver as a
 * success or an error, depending on the pair's Boolean.
 */
package app.playback

import android.os.Bundle
import android.os.ResultReceiver
import android.util.Log
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.script.sendError
import com.ximalaya.ting.android.car.sdk.script.sendSuccess

internal class ResultReplyTask(
    private val action: (SdkContext) -> Pair<Boolean, Bundle>,
    private val request: SdkContext,
    private val receiver: ResultReceiver?
) {
    suspend fun run() {
        val result = try {
            action(request)
        } catch (e: Exception) {
            // Any exception becomes a failure carrying code -5 and the stack trace, so the
            // receiver still gets a reply.
            failurePair(errorBundle(-5, "未知错误", null, Log.getStackTraceString(e)))
        }

        if (result.first) {
            // No reply is sent when receiver is null.
            val receiver = receiver
            if (receiver != null) {
                receiver.sendSuccess(result.second)
            }
        } else {
            val receiver = receiver
            if (receiver != null) {
                receiver.sendError(result.second)
            }
        }
    }
}
