/*
 * Binds a third-party account key and value through the SDK device info and reports the resulting
 * pair to the optional receiver.
 */
package app.playback

import android.os.ResultReceiver
import android.util.Log
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.script.sendError
import com.ximalaya.ting.android.car.sdk.script.sendSuccess

internal class RemoteCommandTask(
    private val owner: MediaSessionController,
    private val receiver: ResultReceiver?,
    private val key: String,
    private val value: String,
) {
    suspend fun run() {
        // When no SDK context exists yet, this waits for the connection first.
        val sdk = owner.sdkContext ?: owner.connectionDeferred.await()
        val pair = try {
            sdk.deviceInfo.bindThirdAccount(sdk.sessionConfig, key, value)
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception becomes error code -5 with its stack trace attached.
            failurePair(errorBundle(-5, "未知错误", null, Log.getStackTraceString(e)))
        }
        if (pair.first) receiver?.sendSuccess(pair.second) else receiver?.sendError(pair.second)
    }
}
