package app.playback

import java.io.InputStream
import java.io.OutputStream
import java.net.Socket
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The listener lists of one IM connection and their dispatch: state changes, the joined socket,
 * every frame read (heartbeat reports), pubsub messages (kind 20) and frames to send.
 */
class ImEventBus {
    @JvmField
    val statusListeners = CopyOnWriteArrayList<StatusListener>()

    @JvmField
    val heartBeatReportListeners = CopyOnWriteArrayList<HeartBeatReportListener>()

    @JvmField
    val socketListeners = CopyOnWriteArrayList<SocketListener>()

    @JvmField
    val inboundListeners = CopyOnWriteArrayList<InboundMessageListener>()

    val pushListeners = CopyOnWriteArrayList<InboundMessageListener>()

    @Volatile
    var status = ImConnState.IM_IDLE

    fun addConnStateListener(listener: StatusListener) {
        if (!statusListeners.contains(listener)) statusListeners.add(listener)
    }

    fun addPushListener(listener: InboundMessageListener) {
        if (!pushListeners.contains(listener)) pushListeners.add(listener)
    }

    fun removeSocketListener(listener: SocketListener) {
        socketListeners.remove(listener)
    }

    /** Listeners hear only real changes. */
    fun updateStatus(state: ImConnState, msg: String?) {
        if (status == state) return
        status = state
        statusListeners.forEach { it.onConnStateChanged(state, msg) }
    }

    fun onConnected(socket: Socket?, input: InputStream?, output: OutputStream?) {
        socketListeners.forEach { it.onConnected(socket, input, output) }
    }

    fun onFrame(frame: Frame) {
        heartBeatReportListeners.forEach { it.onHeartBeatReport(frame) }
        if (frame.type == 20) inboundListeners.forEach { it.onInboundMessage(frame) }
    }

    /** Hands a frame to the channels that write it; false when no one can. */
    fun send(frame: Frame): Boolean {
        pushListeners.forEach { it.onSendMsgRequest(frame) }
        return pushListeners.isNotEmpty()
    }

    fun sendHeartBeat(force: Boolean, callback: HeartbeatCallback) {
        val sent = (force || status == ImConnState.CONNECTED || status == ImConnState.TESTING) &&
            send(Frame().apply { type = 1 })
        callback.onResult(sent, status.name)
    }
}
