/*
 * Resolves an order number through the SDK session's shortUrl API and reports the result to an
 * optional ResultReceiver. It gets the SDK context first, suspending on the connection deferred if
 * needed. It then builds a success or error pair and forwards that pair's bundle to the callback.
 */
package app.playback

import android.os.ResultReceiver
import android.util.Log
import com.ximalaya.ting.android.car.sdk.request.toErrorPair
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.script.sendError
import com.ximalaya.ting.android.car.sdk.script.sendSuccess
import com.ximalaya.ting.android.car.sdk.script.successBundle

suspend fun MalfunctionPlaybackService.resolveShortUrl(
    holder: SessionHolder,
    callback: ResultReceiver?,
    orderNumber: String?,
) {
    // Wait for the SDK connection if it isn't ready yet
    val context = holder.sdkContext ?: holder.connectionDeferred.await()
    val retPair =
        try {
            // A null or blank order number fails with -1 without any network call.
            if (orderNumber.isNullOrBlank()) {
                Pair(false, errorBundle(-1, "order number is null or empty"))
            } else {
                val response = context.sessionConfig.api.shortUrl(1, orderNumber, null).execute()
                val bundle = response.body()?.toBundle()
                // Success needs both a 2xx raw response and a body that converts to a bundle.
                // Otherwise the error pair is built from the response itself.
                if (response.raw().isSuccessful && bundle != null) {
                    successPair(successBundle(bundle))
                } else {
                    response.toErrorPair()
                }
            }
        } catch (e: Exception) {
            // Exceptions from the synchronous call are reported as -5, with the stack trace
            // attached.
            e.printStackTrace()
            failurePair(errorBundle(-5, "未知错误", stackTrace = Log.getStackTraceString(e)))
        }
    if (retPair.first) {
        callback?.sendSuccess(retPair.second)
    } else {
        callback?.sendError(retPair.second)
    }
}
