/*
 * Runs a third-party login through the device info of the SDK context and reports a success or
 * error bundle to the receiver, if one was given. Any exception thrown by the login becomes an
 * error bundle with code -5 that carries the stack trace.
 */
package app.playback

import android.os.ResultReceiver
import android.util.Log
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.script.sendError
import com.ximalaya.ting.android.car.sdk.script.sendSuccess

/**
 * Runs the third-party account login and reports the outcome to the optional receiver.
 */
class AccountCommandDispatcher(
    private val holder: MediaSessionController,
    private val receiver: ResultReceiver?,
    private val action: String,
    private val payload: String?
) : suspend () -> Unit {
    override suspend fun invoke() {
        val context = holder.sdkContext
        // When the controller holds no context yet, this suspends on connectionDeferred, so the
        // login only starts once a context exists.
        val context2 = context ?: holder.connectionDeferred.await()
        val result = try {
            context2.deviceInfo.loginByThird(
                context2.sessionConfig,
                action,
                payload
            )
        } catch (e:Exception) {
            e.printStackTrace()
            failurePair(
                errorBundle(
                    -5,
                    "未知错误",
                    stackTrace = Log.getStackTraceString(e)
                )
            )
        }
        if (result.first) {
            receiver?.sendSuccess(result.second)
        } else {
            receiver?.sendError(result.second)
        }
    }
}
