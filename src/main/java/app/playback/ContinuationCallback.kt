package app.playback

import com.ximalaya.pubsubsdk.http.RequestResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Resumes a suspended pubsub HTTP request with how it ended: the parsed body, or the error code
 * and message.
 */
class ContinuationCallback(private val continuation: Continuation<RequestResult<*>>) {
    fun onSuccess(value: Any?) = continuation.resume(SuccessResult(value))

    fun onError(code: Int, message: String) = continuation.resume(DecodeError(code, message))
}
