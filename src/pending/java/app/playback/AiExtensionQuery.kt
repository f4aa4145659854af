package app.playback

import android.os.ResultReceiver
import android.util.Log
import androidx.core.os.bundleOf
import com.ximalaya.ting.android.car.sdk.f
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.script.sendError
import com.ximalaya.ting.android.car.sdk.script.sendSuccess
import com.ximalaya.ting.android.car.sdk.script.successBundle

/**
 * Answers an AI extension query through the optional receiver. With no receiver the result is
 * built and then dropped.
 */
class AiExtensionQuery(
    private val session: SessionHolder,
    private val receiver: ResultReceiver?,
    private val carSdk: f,
) {
    suspend fun run() {
        // Use the ready context if there is one, otherwise wait for it
        val sdk = session.sdkContext ?: session.sdkDeferred.await()
        // Exceptions inside this block become a failure with code -5 and the stack trace as
        // detail, so the receiver still gets a reply.
        val result = try {
            val ext = sdk.aiContext
            if (ext == null) {
                f.w(carSdk, -3, "ai extension not found")
            } else {
                ResponsePairs.success(
                    successBundle(null, bundleOf("xm_data" to ext.aiapi))
                )
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            ResponsePairs.failure(
                errorBundle(
                    code = -5,
                    message = "未知错误",
                    detail = Log.getStackTraceString(ex)
                )
            )
        }
        // first picks success or error delivery; second is the bundle sent either way.
        if (result.first) {
            receiver?.sendSuccess(result.second)
        } else {
            receiver?.sendError(result.second)
        }
    }
}
