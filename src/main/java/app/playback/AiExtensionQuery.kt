/*
 * Fetches the AI extension from the SDK context and returns it through the optional
 * ResultReceiver. It waits for a connected context first, then puts the result of getAIAPI() under
 * the key "xm_data" in a success bundle. A missing extension gives error -3, and any exception
 * gives error -5 with its stack trace.
 */
package app.playback

import android.os.ResultReceiver
import android.util.Log
import androidx.core.os.bundleOf
import com.ximalaya.ting.android.car.sdk.AdvanceApiImpl
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.script.sendError
import com.ximalaya.ting.android.car.sdk.script.sendSuccess
import com.ximalaya.ting.android.car.sdk.script.successBundle

class AiExtensionQuery(
    private val session: MediaSessionController,
    private val receiver: ResultReceiver?,
    private val carSdk: AdvanceApiImpl,
) {
    suspend fun run() {
        // Use the ready context if there is one, otherwise wait for it
        val sdk = session.sdkContext ?: session.connectionDeferred.await()
        val result = try {
            val ext = sdk.aiContext
            if (ext == null) {
                carSdk.errorPair(-3, "ai extension not found")
            } else {
                successPair(
                    successBundle(null, bundleOf("xm_data" to ext.getAIAPI()))
                )
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            failurePair(
                errorBundle(
                    errorCode = -5,
                    errorMessage = "未知错误",
                    stackTrace = Log.getStackTraceString(ex)
                )
            )
        }
        // The Boolean half of the pair decides whether the bundle goes out as a success or an
        // error.
        if (result.first) {
            receiver?.sendSuccess(result.second)
        } else {
            receiver?.sendError(result.second)
        }
    }
}
