/*
 * Fetches a short URL for an order number and reports the outcome through an optional
 * ResultReceiver. It waits for a session binding if none is ready yet. It then builds a (success,
 * bundle) pair from input validation, the HTTP response or a caught exception. Finally it sends
 * success or error according to the pair's first value.
 */
package app.playback

import android.os.ResultReceiver
import android.util.Log
import com.ximalaya.ting.android.car.sdk.request.toErrorPair
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.script.sendError
import com.ximalaya.ting.android.car.sdk.script.sendSuccess
import com.ximalaya.ting.android.car.sdk.script.successBundle

class ShortUrlRequestCoroutine(
    private val holder: MediaSessionController,
    private val receiver: ResultReceiver?,
    private val orderNumber: String?
) {
    suspend fun run() {
        // Uses sdkContext when it is non-null; otherwise suspends until connectionDeferred
        // completes.
        val sessionBinding = holder.sdkContext ?: holder.connectionDeferred.await()
        val pair = try {
            if (orderNumber.isNullOrBlank()) {
                Pair(false, errorBundle(code = -1, message = "order number is null or empty"))
            } else {
                val response = sessionBinding
                    .sessionConfig
                    .apiService
                    .getShortUrl(bizType = 2, orderNumber = orderNumber, appType = null)
                    .execute()
                val bundle = response.body()?.toBundle()
                // A successful status with a null body still goes through toErrorPair.
                if (response.isSuccessful && bundle != null) {
                    successPair(successBundle(bundle))
                } else {
                    response.toErrorPair()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception from the request or from body conversion becomes code -5, with the
            // stack trace in the bundle.
            failurePair(errorBundle(code = -5, message = "未知错误", stackTrace = Log.getStackTraceString(e)))
        }
        // With a null receiver the result is dropped silently.
        if (pair.first) {
            receiver?.sendSuccess(pair.second)
        } else {
            receiver?.sendError(pair.second)
        }
    }
}
