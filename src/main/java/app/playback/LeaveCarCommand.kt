/*
 * Asks the media session host's device routing to leave the car and reports the result to the
 * optional ResultReceiver; with a null receiver the outcome is dropped.
 */
package app.playback

import android.os.ResultReceiver
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.script.sendError
import com.ximalaya.ting.android.car.sdk.script.sendSuccess
import com.ximalaya.ting.android.car.sdk.script.successBundle

class LeaveCarCommand(
  private val controller: SdkContext,
  private val receiver: ResultReceiver?,
) {
  suspend fun invoke() {
    val res = controller.mediaSessionHost.deviceRouting.sendLeaveCar()
    if (res.success) {
      receiver?.sendSuccess(successBundle(null))
    } else {
      // A null code becomes -5 and a null message an empty string, while the remote code is passed
      // as text and the remote message unchanged.
      receiver?.sendError(
        errorBundle(
          errorCode = res.code ?: -5,
          errorMessage = res.msg ?: "",
          remoteErrorCode = res.remoteCode?.toString(),
          remoteErrorMessage = res.remoteMessage
        )
      )
    }
  }
}
