package app.playback

import android.os.ResultReceiver
import android.util.Log
import com.ximalaya.ting.android.car.sdk.request.toErrorPair
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.script.sendError
import com.ximalaya.ting.android.car.sdk.script.sendSuccess
import com.ximalaya.ting.android.car.sdk.script.successBundle

suspend fun claimRewards(
    host: SessionHolder,
    resultReceiver: ResultReceiver?,
    taskType: Boolean
) {
    // Use the ready context, otherwise wait until it has been created
    val ctx = host.sdkContext ?: host.sdkContextDeferred.await()
    val (success, bundle) = try {
        val body = ctx.api.rewardApi.claimRewards(taskType == true).execute()
        val res = body.body()
        // Success needs both a 2xx response and a non-null body; a 2xx with an empty body goes
        // through toErrorPair instead.
        if (body.raw().isSuccessful && res != null) {
            success(successBundle(res))
        } else {
            body.toErrorPair()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        // Any exception, including a network failure inside execute(), is reported as code -5 with
        // the stack trace.
        failure(errorBundle(-5, "未知错误", stackTrace = Log.getStackTraceString(e)))
    }
    // With a null receiver the result is dropped without notice.
    if (success) {
        resultReceiver?.let { sendSuccess(it, bundle) }
    } else {
        resultReceiver?.let { sendError(it, bundle) }
    }
}
