package app.playback

import java.util.concurrent.Executor
import kotlinx.coroutines.launch

/**
 * Callback holders of the pubsub client.
 */
object Callbacks {
    /**
     * Runs what the IM connection reports for a pubsub client on that client's scope; target is
     * the PubSubClient.
     */
    class HttpCallbackAdapter(val target: Any, type: Int) : Executor {
        override fun execute(command: Runnable) {
            (target as PubSubClient).scope.launch { command.run() }
        }
    }
}
