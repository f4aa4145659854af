/*
 * Runs the callback's loadCurrentAsync with the payload and delivers the resulting (success flag,
 * bundle) pair through the optional ResultReceiver.
 */
package app.playback

import android.os.ResultReceiver
import android.util.Log
import com.ximalaya.ting.android.car.sdk.PlaybackSessionCallback
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.script.sendError
import com.ximalaya.ting.android.car.sdk.script.sendSuccess

suspend fun sendBundleResult(manager: SdkContext, receiver: ResultReceiver?, sdk: PlaybackSessionCallback, payload: SdkContext) {
    // Any exception is printed and turned into a failure pair with code -5 and the stack trace, so
    // a receiver still gets a reply.
    val pair = try {
        sdk.loadCurrentAsync(payload)
    } catch (e: Exception) {
        e.printStackTrace()
        failurePair(errorBundle(-5, "未知错误", stackTrace = Log.getStackTraceString(e)))
    }
    // The pair's first value picks success or error delivery; a null receiver makes both calls
    // no-ops.
    if (pair.first) {
        receiver?.sendSuccess(pair.second)
    } else {
        receiver?.sendError(pair.second)
    }
}
