/*
 * Fetches the profile only when AdvanceApiImpl reports a login, and reports the result to an
 * optional ResultReceiver. It first waits for the SDK context, then builds a success flag and
 * bundle, then sends that bundle as a success or an error.
 */
package app.playback

import android.os.ResultReceiver
import android.util.Log
import com.ximalaya.ting.android.car.sdk.AdvanceApiImpl
import com.ximalaya.ting.android.car.sdk.request.toErrorPair
import com.ximalaya.ting.android.car.sdk.request.toPair
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.script.sendError
import com.ximalaya.ting.android.car.sdk.script.sendSuccess

suspend fun loginGatedRequest(
    host: MediaSessionController,
    resultReceiver: ResultReceiver?,
    advanceApiImpl: AdvanceApiImpl
) {
    // Use the ready context, otherwise wait until it has been created
    val ctx = host.sdkContext ?: host.connectionDeferred.await()
    val (success, bundle) = try {
        if (!advanceApiImpl.isLogin()) {
            // When there is no login, the request is skipped and error code -3 is reported.
            advanceApiImpl.errorPair(-3, "未登录")
        } else {
            val body = ctx.sessionConfig.api.getProfile().execute()
            // Only status 200 counts as success here, so any other 2xx code goes through
            // toErrorPair.
            if (body.raw().code == 200) {
                body.toPair()
            } else {
                body.toErrorPair()
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        failurePair(errorBundle(-5, "未知错误", stackTrace = Log.getStackTraceString(e)))
    }

    if (success) {
        resultReceiver?.sendSuccess(bundle)
    } else {
        resultReceiver?.sendError(bundle)
    }
}
