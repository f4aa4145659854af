package app.playback

import com.ximalaya.pubsubsdk.http.RequestResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The pubsub request path: a message goes out on the connection's channel and the caller suspends
 * until the reply is decoded (SuccessResult) or the send fails (DecodeError).
 */
object AppScopeHolder {
    /** Replies are decoded here, off the channel's thread. */
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    suspend fun request(connection: ImChannel, message: DecodeRequest): RequestResult<*> =
        suspendCoroutine { continuation ->
            val sink = object : ResultSink {
                // A null message becomes "GetLocalError".
                override fun onError(code: Int, message: String?) =
                    continuation.resume(DecodeError(code, message ?: "GetLocalError"))

                override fun dispatch(request: DecodeRequest) {
                    @Suppress("UNCHECKED_CAST")
                    scope.launch { DecodeCoroutine(request, continuation as Continuation<Any>).run() }
                }

                override fun onErrorMessage(message: String) = continuation.resume(DecodeError(10014, message))
            }
            // Without a channel the request fails at once, as the login request does.
            val channel = connection.channel
            if (channel == null) {
                sink.onError(10001, ErrorMessages.messageFor(10001))
            } else {
                channel.send(message, SendOptions.DEFAULT, sink)
            }
        }
}
