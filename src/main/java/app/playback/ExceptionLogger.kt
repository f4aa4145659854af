package app.playback

import android.util.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * The handler of PubSubClient's scope: an uncaught exception of a client coroutine goes to the
 * client's pubsub log.
 */
class ExceptionLogger(
    key: CoroutineContext.Key<CoroutineExceptionHandler>,
    private val client: PubSubClient
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        client.logEvent("uncaught exception: " + Log.getStackTraceString(exception))
    }
}
