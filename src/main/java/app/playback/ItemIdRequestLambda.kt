/*
 * Runs one item request as a suspending call: it waits for the session's SDK context if none is
 * set yet, turns a blank or null id into an error pair with code -1, and otherwise asks the facade
 * to prepare order type 6 for that id.
 */
package app.playback

import android.os.ResultReceiver
import android.util.Log
import com.ximalaya.ting.android.car.sdk.AdvanceApiImpl
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.script.sendError
import com.ximalaya.ting.android.car.sdk.script.sendSuccess

/**
 * Requests the item with the given id through the SDK and reports the result to [receiver].
 * */
internal class ItemIdRequestLambda(
    private val receiver: ResultReceiver?,
    private val sdkFacade: AdvanceApiImpl,
    private val request: MediaSessionController,
    private val id: String?,
) {
    suspend operator fun invoke() {
        val sdkContext = request.sdkContext ?: request.connectionDeferred.await()
        val result = try {
            if (id.isNullOrBlank()) {
                sdkFacade.errorPair(-1, "ID是空白字符串")
            } else {
                sdkFacade.prepareOrderPair(sdkContext, 6, id)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception becomes a code -5 error bundle that carries the stack trace, so the
            // receiver still gets a reply.
            failurePair(errorBundle(-5, "未知错误", stackTrace = Log.getStackTraceString(e)))
        }

        // The pair's first value picks the callback and its second value is the bundle sent; a
        // null receiver drops the result.
        if (result.first) {
            receiver?.sendSuccess(result.second)
        } else {
            receiver?.sendError(result.second)
        }
    }
}
