/*
 * Fetches the online agreement for one protocol type and reports it to an optional result
 * receiver. It sends a success bundle when the response carries a protocol and an error bundle
 * otherwise.
 */
package app.playback

import android.os.ResultReceiver
import android.util.Log
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiOnlineAgreementResponse
import com.ximalaya.ting.android.car.sdk.request.bean.toBundle
import com.ximalaya.ting.android.car.sdk.request.parsedErrorBody
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.script.successBundle
import com.ximalaya.ting.android.car.sdk.script.sendError
import com.ximalaya.ting.android.car.sdk.script.sendSuccess

class OnlineAgreementFetchTask(
    private val controller: MediaSessionController,
    private val resultReceiver: ResultReceiver?,
    private val protocolType: Int,
) {
    suspend fun run() {
        // If no context is set yet, this waits for the controller's connection; a cancelled
        // connection throws here, outside the try, so nothing is reported.
        val sdkContext = controller.sdkContext ?: controller.connectionDeferred.await()
        val (success, bundle) = try {
            val response = sdkContext.sessionConfig.api.getProtocolQuery(protocolType).execute()
            val body = response.body() as SmartApiOnlineAgreementResponse?
            val onlineProtocol = body?.onlineProtocol
            if (onlineProtocol != null) {
                successPair(successBundle(onlineProtocol))
            } else {
                // Reached both for an empty body and for a body without a protocol; the parsed
                // error body becomes the error bundle.
                failurePair(response.parsedErrorBody().toBundle())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            failurePair(
                errorBundle(
                    -5, "未知错误",
                    stackTrace = Log.getStackTraceString(e)
                )
            )
        }
        // A null receiver still runs the request, but the result is dropped.
        if (success) {
            resultReceiver?.sendSuccess(bundle)
        } else {
            resultReceiver?.sendError(bundle)
        }
    }
}
