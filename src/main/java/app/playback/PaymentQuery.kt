/*
 * One payment request runs for an order, and its outcome goes to an optional ResultReceiver. run
 * waits for an SdkContext, calls makePayment and execute, and turns the response into a
 * flag-and-bundle pair. Any exception becomes an error bundle with code -5 and the stack trace.
 */
package app.playback

import android.os.Bundle
import android.os.ResultReceiver
import android.util.Log
import com.ximalaya.ting.android.car.sdk.request.toPair
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.script.sendError
import com.ximalaya.ting.android.car.sdk.script.sendSuccess

class PaymentQuery(
    private val provider: MediaSessionController,
    private val receiver: ResultReceiver?,
    private val orderNo: String?
) {

    /**
     * Uses the controller's current context when set; otherwise suspends until connectionDeferred
     * completes.
     */
    private suspend fun contextDeferred(): SdkContext {
        return provider.sdkContext ?: provider.connectionDeferred.await()
    }

    suspend fun run() {
        val result: Pair<Boolean, Bundle> = contextDeferred().let { context ->
            try {
                val response = context.sessionConfig.payApi
                    .makePayment(
                        ximaOrderNo = orderNo ?: throw NullPointerException("ximaOrderNo is null"),
                        payType = "8"
                    )
                    .execute()
                return@let response.toPair()
            } catch (e: Exception) {
                e.printStackTrace()
                failurePair(
                    errorBundle(
                        -5,
                        "\u672a\u77e5\u9519\u8bef",
                        stackTrace = Log.getStackTraceString(e)
                    )
                )
            }
        }
        // With a null receiver the request still runs, but its result is dropped.
        if (result.first) {
            receiver?.sendSuccess(result.second)
        } else {
            receiver?.sendError(result.second)
        }
    }

}
