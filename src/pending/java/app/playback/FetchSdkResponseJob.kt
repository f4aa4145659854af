/*
 * Makes one SDK data request and reports the result through an optional ResultReceiver. It first
 * gets the session context, waiting on the connection deferred if none is ready. It then builds a
 * success/failure pair: no login gives code -3, an HTTP 200 response goes through toPair, any
 * other status goes through toErrorPair, and any thrown Exception becomes code -5 with its stack
 * trace. The pair's first element chooses between sendSuccess and sendError.
 */
package app.playback

import android.os.ResultReceiver
import android.util.Log

import com.ximalaya.ting.android.car.sdk.f
import com.ximalaya.ting.android.car.sdk.request.toErrorPair
import com.ximalaya.ting.android.car.sdk.request.toPair
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.script.sendError
import com.ximalaya.ting.android.car.sdk.script.sendSuccess

class FetchSdkResponseJob(
    private val request: SessionHolder,
    private val receiver: ResultReceiver?,
    private val sdk: f,
    private val arg1: Int,
    private val arg2: Int,
    private val arg3: Int,
    private val arg4: Int
) {
    suspend fun run() {
        // Use the ready connection if there is one, otherwise wait for it
        val sdkContext = request.sdkContext ?: request.connectionDeferred.await()
        val pair = try {
            if (!sdk.isLogin()) {
                f.w(sdk, -3, "未登录")
            } else {
                // Each of the four arguments goes through f.u before the blocking execute call.
                val parsedArg1 = f.u(sdk, arg1)
                val parsedArg2 = f.u(sdk, arg2)
                val parsedArg3 = f.u(sdk, arg3)
                val parsedArg4 = f.u(sdk, arg4)
                val response = sdkContext.sessionConfig.apiService.requestData(parsedArg1, parsedArg2, parsedArg3, parsedArg4).execute()
                if (response.raw().code() == 200) {
                    response.toPair()
                } else {
                    response.toErrorPair()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ResultPairs.failurePair(
                errorBundle(-5, "未知错误", null, Log.getStackTraceString(e))
            )
        }
        // With a null receiver, the result of either branch is discarded.
        if (pair.first) {
            receiver?.sendSuccess(pair.second)
        } else {
            receiver?.sendError(pair.second)
        }
    }
}
