/*
 * Fetches a paid order's details and reports them through a ResultReceiver. It waits for the SDK
 * context when not yet connected, runs the order request synchronously, and sends a success or
 * error bundle.
 */
package app.playback

import android.os.Bundle
import android.os.ResultReceiver
import android.util.Log

import com.ximalaya.ting.android.car.sdk.request.toPair
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.script.sendError
import com.ximalaya.ting.android.car.sdk.script.sendSuccess

class OrderDetailFetcher(
    private val client: MediaSessionController,
    private val receiver: ResultReceiver?,
    private val orderNo: String?,
) {
    suspend fun fetch() {
        var result: Pair<Boolean, Bundle>
        // Suspends on connectionDeferred only when sdkContext is null.
        val context = client.sdkContext ?: client.connectionDeferred.await()
        // Any exception, including a missing order number, becomes a failure pair whose error
        // bundle has code -5 and the stack trace.
        result = try {
            val response = context.sessionConfig.orderApi.paidOrderDetail(
                orderNo ?: throw NullPointerException("ximaOrderNo is null"),
            ).execute()
            response.toPair()
        } catch (exception: Exception) {
            exception.printStackTrace()
            ResultPairs.failurePair(errorBundle(-5, "\u672a\u77e5\u9519\u8bef", null, Log.getStackTraceString(exception)))
        }
        // With a null receiver the result is not sent anywhere.
        if (result.first) {
            receiver?.sendSuccess(result.second)
        } else {
            receiver?.sendError(result.second)
        }
    }
}
