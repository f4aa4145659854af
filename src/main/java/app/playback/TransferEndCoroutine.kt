/*
 * Sends a transfer-end signal through the device routing of the given SdkContext, without waiting
 * for any deferred, and reports the outcome to an optional receiver. A success is reported with an
 * empty success bundle.
 */
package app.playback

import android.os.ResultReceiver
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.script.sendError
import com.ximalaya.ting.android.car.sdk.script.sendSuccess
import com.ximalaya.ting.android.car.sdk.script.successBundle

suspend fun transferEnd(
    service: SdkContext,
    resultReceiver: ResultReceiver?
) {
    val maybeVoidResult = service.mediaSessionHost.deviceRouting.sendTransferEnd()
    if (maybeVoidResult.success) {
        resultReceiver?.sendSuccess(successBundle(null))
    } else {
        // On failure, a missing code falls back to -5 and a missing message to an empty string.
        // The remote code is sent as text.
        resultReceiver?.let {
            it.sendError(
                errorBundle(
                    maybeVoidResult.code ?: -5,
                    maybeVoidResult.msg ?: "",
                    remoteErrorCode = maybeVoidResult.remoteCode?.toString(),
                    remoteErrorMessage = maybeVoidResult.remoteMessage
                )
            )
        }
    }
}
