package ai.connection

import android.os.Handler
import android.os.HandlerThread
import com.ximalaya.ting.android.car.sdk.utils.XSDKLog
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

/**
 * One WebSocket channel (TEXT or AUDIO) of a hub. Socket callbacks are posted to its own handler
 * thread as the messages [WebSocketMessageHandler] reads: 2 open, 3 failure, 4 binary, 5 text,
 * 6 closing, 7 closed. The address is the setting "xmsdk.agent" (the stand-in by default) plus
 * the channel name.
 */
class SocketConnection(val transport: String, val hub: ConnectionHub, private val client: OkHttpClient) {

    class Backoff(var delayMs: Long = 200L)

    val handlerThread = HandlerThread("agent-$transport").apply { start() }
    val handler = Handler(handlerThread.looper, WebSocketMessageHandler(this))

    val connectionListeners: MutableList<ConnectionListener> = mutableListOf()
    val messageListeners: MutableList<ConnectionListener> = mutableListOf()
    val listeners: MutableList<ConnectionListener> get() = connectionListeners

    val backoff = Backoff()
    var missedPings = 0
    var connected = false
    var closing = false
    var statusText = ""
    var pendingCall: WebSocket? = null

    val shouldReconnect: Boolean get() = !closing

    fun addListener(listener: ConnectionListener) = synchronized(connectionListeners) { connectionListeners.add(listener) }

    fun addMessageListener(listener: ConnectionListener) = synchronized(messageListeners) { messageListeners.add(listener) }

    fun logState() {
        XSDKLog.i("SocketConnection", "$transport connected=$connected closing=$closing missedPings=$missedPings backoff=${backoff.delayMs}")
    }

    /** Opens the socket unless one is open or being opened, or the channel is closing. */
    fun connect(retry: Boolean) {
        if (closing || pendingCall != null) return
        val url = System.getProperty("xmsdk.agent", "ws://127.0.0.1:8090/agent/") + transport.lowercase()
        XSDKLog.i("SocketConnection", "connect $url retry=$retry")
        pendingCall = client.newWebSocket(Request.Builder().url(url).build(), SocketListener())
    }

    /** Drops the socket; callbacks of a dropped socket are ignored. */
    fun resetConnection() {
        pendingCall?.cancel()
        pendingCall = null
        connected = false
        handler.removeMessages(10)
    }

    fun send(text: String): Boolean = pendingCall?.takeIf { connected }?.send(text) ?: false

    private inner class SocketListener : WebSocketListener() {
        private fun post(webSocket: WebSocket, what: Int, obj: Any?) {
            if (webSocket === pendingCall) handler.obtainMessage(what, obj).sendToTarget()
        }

        override fun onOpen(webSocket: WebSocket, response: Response) = post(webSocket, 2, arrayOf(transport, response))
        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = post(webSocket, 3, arrayOf(transport, response, t))
        override fun onMessage(webSocket: WebSocket, bytes: ByteString) = post(webSocket, 4, bytes.toByteArray())
        override fun onMessage(webSocket: WebSocket, text: String) = post(webSocket, 5, text)
        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) = post(webSocket, 6, arrayOf(code, reason))
        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) = post(webSocket, 7, arrayOf(code, reason))
    }
}
