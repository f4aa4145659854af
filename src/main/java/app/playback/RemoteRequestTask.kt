/*
 * Resets the subscription for one track through the session API and reports success or error to an
 * optional ResultReceiver. When no SDK context exists yet, it first waits for the connection.
 */
package app.playback

import android.os.ResultReceiver
import android.util.Log
import com.ximalaya.ting.android.car.sdk.AdvanceApiImpl
import com.ximalaya.ting.android.car.sdk.request.toErrorPair
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiErrorResponse
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.script.sendError
import com.ximalaya.ting.android.car.sdk.script.sendSuccess

internal class RemoteRequestTask(
    private val owner: MediaSessionController,
    private val receiver: ResultReceiver?,
    private val trackId: Long,
    private val sdkHandle: AdvanceApiImpl,
) {
    suspend fun run() {
        val sdk = owner.sdkContext ?: owner.connectionDeferred.await()
        val pair = try {
            val call = sdk.sessionConfig.api.resetSubscription(trackId)
            val response = call.execute()
            val errorBody = response.body() as SmartApiErrorResponse?
            if (errorBody != null && errorBody.status == 200) {
                sdkHandle.successPair()
            } else {
                response.toErrorPair()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Exceptions from the request or from the body cast become error code -5 with the
            // stack trace, so they never escape run.
            failurePair(errorBundle(-5, "未知错误", null, Log.getStackTraceString(e)))
        }
        if (pair.first) receiver?.sendSuccess(pair.second) else receiver?.sendError(pair.second)
    }
}
