/*
 * Runs the request context's audio-focus task on the dispatcher returned by getSecondary. Its pair
 * result goes to an optional ResultReceiver, with the first value choosing sendSuccess or
 * sendError. An exception from the task comes back through withContext, is caught here and is
 * reported as a -5 error bundle with its stack trace.
 */
package app.playback

import android.os.ResultReceiver
import android.util.Log
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.script.sendError
import com.ximalaya.ting.android.car.sdk.script.sendSuccess
import com.ximalaya.ting.android.car.sdk.utils.getSecondary
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SecondaryCallLambda(
    private val sdkContext: SdkContext,
    private val receiver: ResultReceiver?,
    private val request: SdkContext
) {
    suspend operator fun invoke(scope: CoroutineScope?) {
        val result = try {
            withContext(Dispatchers.getSecondary()) {
                request.requestAudioFocusTask()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            failurePair(
                errorBundle(
                    -5, "未知错误",
                    stackTraceString = Log.getStackTraceString(e)
                )
            )
        }
        if (result.first) receiver?.sendSuccess(result.second)
        else receiver?.sendError(result.second)
    }
}
