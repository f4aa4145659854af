package app.playback

import android.content.Context
import java.util.concurrent.CopyOnWriteArrayList

/**
 * One login's IM connection: the IM core it drives, the channel its messages go out on, and the
 * clients that hear its state (networkListeners) and its pubsub messages (messageListeners).
 */
class ImChannel(val context: Context, val name: String) {
    var im: ImConnection? = null
    var channel: ConnectionChannel? = null

    val networkListeners = CopyOnWriteArrayList<NetworkListener>()
    val networkCallbacks = CopyOnWriteArrayList<NetworkCallback>()
    val messageListeners = CopyOnWriteArrayList<MessageListener>()

    @Volatile
    var stopping = false

    @Volatile
    var status = ImConnState.IM_IDLE

    /** A pushed message goes to the subscribers once, even when the server resends it. */
    fun handleInboundPubSub(pubSubMsg: Frame?) {
        if (pubSubMsg == null) return
        if (pubSubMsg.msgUniqueId != 0L && channel?.cache?.entries?.add(pubSubMsg.msgUniqueId) == false) return
        im?.dispatcher?.dispatchMessage(pubSubMsg)
    }

    /** A frame the core sends without waiting for a reply (the heartbeat). */
    fun handleSendMsgRequest(frame: Frame) {
        channel?.write(frame, null, 0L)
    }
}
