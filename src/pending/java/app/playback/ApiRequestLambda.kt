/*
 * Performs an API call for a media session and reports the outcome through an optional
 * ResultReceiver. HTTP 200 gives a success pair, any other status gives an error pair built from
 * the response, and an exception gives a -5 error bundle with its stack trace.
 */
package app.playback

import android.os.ResultReceiver
import android.util.Log
import com.ximalaya.ting.android.car.sdk.AdvanceApiImpl
import com.ximalaya.ting.android.car.sdk.request.toErrorPair
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.script.sendError
import com.ximalaya.ting.android.car.sdk.script.sendSuccess
import java.net.HttpURLConnection
import kotlinx.coroutines.CoroutineScope

class ApiRequestLambda(
    private val trackRequest: MediaSessionController,
    private val receiver: ResultReceiver?,
    private val apiClient: AdvanceApiImpl
) {
    suspend operator fun invoke(scope: CoroutineScope?) {
        // A cached context skips the wait; otherwise this suspends until connectionDeferred
        // completes, and a deferred that failed rethrows here, outside the try below.
        val sdk = trackRequest.sdkContext ?: trackRequest.connectionDeferred.await()
        val result = try {
            // execute() runs the request synchronously on whatever dispatcher the caller uses.
            sdk.sessionConfig.apiClient.newCall().execute().let { response ->
                //如果HTTP返回200，说明请求成功了
                //如果HTTP非200，则直接提取error code
                if (response.raw().code == HttpURLConnection.HTTP_OK) {
                    apiClient.successPair()
                } else {
                    response.toErrorPair()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            failurePair(
                errorBundle(
                    -5, "未知错误",
                    stackTraceString = Log.getStackTraceString(e)
                )
            )
        }

        if (result.first) receiver?.sendSuccess(result.second)
        else receiver?.sendError(result.second)
    }
}
