/*
 * Runs the claim-rewards request once an SDK context is ready and reports the result to an
 * optional ResultReceiver. A success flag and bundle are built first, then sent through
 * sendSuccess or sendError, so the request still runs when the receiver is null.
 */
package app.playback

import android.os.ResultReceiver
import android.util.Log
import com.ximalaya.ting.android.car.sdk.request.toErrorPair
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.script.sendError
import com.ximalaya.ting.android.car.sdk.script.sendSuccess
import com.ximalaya.ting.android.car.sdk.script.successBundle

suspend fun claimRewards(
    host: MediaSessionController,
    resultReceiver: ResultReceiver?,
    taskType: Boolean
) {
    // Use the ready context, otherwise wait until it has been created
    val ctx = host.sdkContext ?: host.connectionDeferred.await()
    val (success, bundle) = try {
        val body = ctx.sessionConfig.api.claimRewardsAndGuide(taskType == true).execute()
        val res = body.body()
        // Success needs both a successful HTTP status and a non-null body; any other response is
        // turned into a failure by toErrorPair.
        if (body.raw().isSuccessful && res != null) {
            successPair(successBundle(res))
        } else {
            body.toErrorPair()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        // Any thrown exception becomes a failure with error code -5 and the stack trace text.
        failurePair(errorBundle(-5, "未知错误", stackTrace = Log.getStackTraceString(e)))
    }
    if (success) {
        resultReceiver?.sendSuccess(bundle)
    } else {
        resultReceiver?.sendError(bundle)
    }
}
