/*
 * Runs the addUserSwitch API call with the refresh flag once an SdkContext is available and
 * forwards the outcome to the optional ResultReceiver. HTTP 200 gives the success pair, any other
 * status the response's own error pair, and a thrown exception an error bundle with code -5 and
 * the stack trace. The boolean of the pair picks sendSuccess or sendError.
 */
package app.playback

import android.os.ResultReceiver
import android.util.Log
import com.ximalaya.ting.android.car.sdk.AdvanceApiImpl
import com.ximalaya.ting.android.car.sdk.request.toErrorPair
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.script.sendError
import com.ximalaya.ting.android.car.sdk.script.sendSuccess

class RemoteRequestCommand(
  private val service: MediaSessionController,
  private val callback: ResultReceiver?,
  private val refresh: Boolean,
  private val self: AdvanceApiImpl,
) {
  suspend fun invoke() {
    // Waits for the connection only when no context is available yet
    val controller = service.sdkContext ?: service.connectionDeferred.await()

    val (result, response) = try {
      controller.sessionConfig.api.addUserSwitch(refresh).execute().let {
        // Only exactly 200 counts as success; other 2xx statuses also go through toErrorPair.
        if (it.code() == 200) {
          self.successPair()
        } else {
          it.toErrorPair()
        }
      }
    } catch (e: Exception) {
      e.printStackTrace()
      failurePair(
        errorBundle(
          errorCode = -5,
          errorMessage = "未知错误",
          stackTrace = Log.getStackTraceString(e)
        )
      )
    }
    if (result) {
      callback?.sendSuccess(response)
    } else {
      callback?.sendError(response)
    }
  }
}
