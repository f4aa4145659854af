/*
 * Coroutine body that prepares an order for an id through the SDK and reports the outcome to an
 * optional ResultReceiver. It uses the controller's cached context or waits for connectionDeferred
 * when none is set. A blank id becomes error -1, and any exception becomes error -5 with its stack
 * trace. The pair's Boolean then picks sendSuccess or sendError, and nothing is sent when the
 * receiver is null.
 */
package app.playback

import android.os.Bundle
import android.os.ResultReceiver
import android.util.Log
import com.ximalaya.ting.android.car.sdk.AdvanceApiImpl
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.script.sendError
import com.ximalaya.ting.android.car.sdk.script.sendSuccess
import kotlinx.coroutines.CoroutineScope

class SendResultLambda(private val request: MediaSessionController, private val receiver: ResultReceiver?, private val id: String?, private val sdk: AdvanceApiImpl) : suspend (CoroutineScope) -> Unit {
   override suspend fun invoke(scope: CoroutineScope) {
      val sdkContext = request.sdkContext ?: request.connectionDeferred.await()
      val pair: Pair<Boolean, Bundle> = try {
         if (!id.isNullOrBlank()) {
            sdk.prepareOrderPair(sdkContext, 5, id)
         } else {
            sdk.errorPair(-1, "ID是空白字符串")
         }
      } catch (e: Exception) {
         e.printStackTrace()
         errorBundle(-5, "未知错误", stackTrace = Log.getStackTraceString(e)).failurePair()
      }

      if (pair.first) {
         receiver?.sendSuccess(pair.second)
      } else {
         receiver?.sendError(pair.second)
      }
   }
}
