/*
 * Coroutine body that reports a failed request to the login listener: a DecodeError supplies its
 * code and message, and any other result is reported as code 0 with an empty message.
 */
package app.playback

import com.ximalaya.pubsubsdk.http.RequestResult
import kotlinx.coroutines.CoroutineScope

class ErrorDispatchLambda(private val callback: LoginListener, private val result: RequestResult<*>) : suspend (CoroutineScope) -> Unit {
   override suspend fun invoke(scope: CoroutineScope) {
      val code = if (result is DecodeError) result.code else 0
      val message = if (result is DecodeError) result.message else ""
      callback.onError(code, message)
   }
}
