/*
 * Fetches the custom configs through the session's API as a suspending call, waiting for the SDK
 * context if none is set yet, and forwards the resulting pair to the receiver.
 */
package app.playback

import android.os.ResultReceiver
import android.util.Log
import com.ximalaya.ting.android.car.sdk.request.toPair
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.script.sendError
import com.ximalaya.ting.android.car.sdk.script.sendSuccess

/**
 * Requests the personal radio questionnaire collection and reports the result to [receiver].
 *
 * @param request 当前被调用的会话，提供sdk实现
 * @param receiver 返回点
 *
 */
internal class RadioQuestionnaireRequestLambda(
    private val request: MediaSessionController,
    private val receiver: ResultReceiver?,
) {
    suspend operator fun invoke() {
        val sdkContext = request.sdkContext ?: request.connectionDeferred.await()
        val result = try {
            // The call runs synchronously inside this coroutine, and toPair turns the response
            // into a success flag and a bundle.
            sdkContext.sessionConfig.api.getCustomConfigs().execute().toPair()
        } catch (e: Exception) {
            e.printStackTrace()
            // Failures are reported as a code -5 error bundle with the stack trace instead of
            // being thrown.
            failurePair(errorBundle(-5, "未知错误", stackTrace = Log.getStackTraceString(e)))
        }
        if (result.first) {
            receiver?.sendSuccess(result.second)
        } else {
            receiver?.sendError(result.second)
        }
    }
}
