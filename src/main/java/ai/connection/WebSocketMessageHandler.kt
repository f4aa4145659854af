/*
 * Runs on the thread of session.handler and acts on each message code. Codes 1 and 11 connect, 2
 * and 3 handle an opened or failed socket, 4 and 5 deliver binary and text frames, 6 only logs, 7
 * handles a close, 8 resets, 9 shuts down and 10 is the heartbeat tick. The handlers share the
 * session's state: connected, pendingCall, missedPings and backoff.delayMs. Message 10 sends a
 * ping every 10 s; a pong or a fresh connection sets missedPings back to 0. After three unanswered
 * pings the connection is reset and rebuilt. Retry delays after a failure or close double from 200
 * ms up to 3200 ms.
 */
package ai.connection

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.ximalaya.aiagentconnect.sdk.connection.protocol.event.heartbeat.HeartBeatPingEvent
import com.ximalaya.aiagentconnect.sdk.connection.protocol.event.system.HeartbeatPingPayload
import okhttp3.Response
import org.json.JSONObject

class WebSocketMessageHandler(val session: SocketConnection) : Handler.Callback {

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            // Code 1 calls connect(false); code 11, sent by the retry and heartbeat paths, calls
            // connect(true).
            1 -> {
                session.connect(false)
            }
            2 -> {
                // obj must be an array whose first slot is a String and whose second is a
                // Response; any other shape throws ClassCastException.
                val args = msg.obj as Array<*>
                val str = args[0] as String?
                val response = args[1] as Response?
                response?.code
                session.logState()
                session.missedPings = 0
                // Starts the heartbeat at once by posting tick 10 with no delay.
                session.handler.sendEmptyMessage(10)
                session.connected = true
                // A successful open resets the backoff, so the next failure waits only 200 ms
                // before retrying.
                session.backoff.delayMs = 200L

                session.connectionListeners.forEach {
                    // Only the TEXT transport notifies listeners; other transports only log.
                    if (session.transport == "TEXT") {
                        it.onConnected()
                    } else {
                        session.logState()
                    }
                }

                LinkedHashMap<String, String>().put("code", response?.code?.toString() ?: "200")
            }
            3 -> {
                val args = msg.obj as Array<*>
                val str = args[0] as String?
                val response = args[1] as Response?
                val th = args[2] as Throwable?
                session.pendingCall = null
                // Removing pending ticks stops the heartbeat while disconnected.
                session.handler.removeMessages(10)
                session.connected = false

                // A 401 resets the connection and schedules no retry here; listeners are still
                // told of the error below.
                if (response != null && response.code == 401) {
                    session.logState()
                    session.resetConnection()
                } else {
                    response?.code
                    th?.message
                    session.logState()
                    session.statusText = ""
                    
                    // Throws unless it runs on the handler's own looper, because the backoff and
                    // the scheduled messages assume that thread.
                    val looper = Looper.myLooper()
                    if (looper != session.handler.looper) {
                        throw WrongThreadException()
                    }

                    val backoff = session.backoff
                    val nextDelay = backoff.delayMs
                    // Example: successive failures wait 200, 400, 800, 1600, 3200 and then 3200
                    // ms. The current value is used for this retry and the doubled value is stored
                    // for the next one.
                    backoff.delayMs = minOf(nextDelay * 2, 3200L)

                    val shouldReconnect = session.shouldReconnect
                    session.logState()

                    if (shouldReconnect) {
                        // Clearing any queued 11 first keeps at most one reconnect pending.
                        session.handler.removeMessages(11)
                        session.handler.sendEmptyMessageDelayed(11, nextDelay)
                    } else if (session.closing) {
                        // With no retry due and shutdown under way (set by code 9), the handler
                        // thread is stopped here.
                        session.handlerThread.quit()
                        session.logState()
                    }
                }

                session.connectionListeners.forEach {
                    if (session.transport == "TEXT") {
                        response?.code
                        it.onError()
                    } else {
                        response?.code
                    }
                }

                LinkedHashMap<String, String>().put("code", response?.code?.toString() ?: "0")
            }
            4 -> {
                // A null payload is ignored, and the message still counts as handled.
                val bArr = msg.obj as ByteArray? ?: return true
                // Listener lists are locked because code 9 clears them.
                synchronized(session.messageListeners) {
                    session.messageListeners.forEach { it.onBinaryMessage(bArr) }
                }
            }
            5 -> {
                val str = msg.obj as String? ?: return true
                
                // Heartbeat frames are kept out of the log.
                if (!"HeartBeat".toRegex().containsMatchIn(str)) {
                    "-WebSocket-onMessage:$str"
                    session.logState()
                }
                
                synchronized(session.messageListeners) {
                    runCatching {
                        // A frame containing both "HeartBeat" and "Pong" only resets the missed
                        // counter; this return leaves handleMessage, so listeners never see it.
                        if (str.contains("HeartBeat") && str.contains("Pong")) {
                            session.missedPings = 0
                            return true
                        }

                        // When the hub is set and lastMessageId is non-empty, a frame whose
                        // directive.messageId differs from it is dropped. Example: with "m2"
                        // stored, a frame for "m1" is dropped, and so is a frame with no
                        // directive, since that gives null.
                        val directiveMessageId = JSONObject(str).optJSONObject("directive")?.optString("messageId")
                        val lastMessageId = if (SessionHolder.hub != null) ConnectionHub.lastMessageId else null
                        if (lastMessageId != null && lastMessageId.length != 0 && directiveMessageId != (if (SessionHolder.hub != null) ConnectionHub.lastMessageId else null)) {
                            session.logState()
                            return true
                        }

                        // Text that is not valid JSON makes JSONObject throw; runCatching catches
                        // it and logs it, and listeners are skipped.
                        session.messageListeners.forEach { it.onTextMessage(str) }
                    }.onFailure { th ->
                        LinkedHashMap<String, String>().apply {
                            put("error", th.message.toString())
                            th.toString()
                        }
                        session.logState()
                    }
                }
            }
            6 -> {
                val args = msg.obj as Array<*>
                // Code 6 carries an int and a String and only logs.
                val i = args[0] as Int
                val str = args[1] as String?
                session.logState()
            }
            7 -> {
                val args = msg.obj as Array<*>
                val i = args[0] as Int
                val str = args[1] as String?
                session.logState()
                // A close clears the call and the heartbeat like a failure does, notifies
                // onDisconnected, and then follows the same backoff and retry rules.
                session.pendingCall = null
                session.handler.removeMessages(10)
                session.connected = false

                session.connectionListeners.forEach {
                    if (session.transport == "TEXT") {
                        it.onDisconnected()
                    }
                }

                LinkedHashMap<String, String>().put("code", i.toString())

                val looper = Looper.myLooper()
                if (looper != session.handler.looper) {
                    throw WrongThreadException()
                }

                val backoff = session.backoff
                val nextDelay = backoff.delayMs
                backoff.delayMs = minOf(nextDelay * 2, 3200L)

                val shouldReconnect = session.shouldReconnect
                session.logState()

                if (shouldReconnect) {
                    session.handler.removeMessages(11)
                    session.handler.sendEmptyMessageDelayed(11, nextDelay)
                } else if (session.closing) {
                    session.handlerThread.quit()
                    session.logState()
                }
            }
            8 -> {
                session.resetConnection()
            }
            9 -> {
                // closing is set first so that later 3 or 7 handlers, when no retry is due, stop
                // the thread; if no call is pending, the thread is stopped right away.
                session.closing = true
                session.resetConnection()
                if (session.pendingCall == null) {
                    session.handlerThread.quit()
                    session.logState()
                }
                synchronized(session.connectionListeners) {
                    session.connectionListeners.clear()
                }
                synchronized(session.messageListeners) {
                    session.messageListeners.clear()
                }
            }
            10 -> {
                // Example: with no pong, ticks at 0, 10 and 20 s raise the count to 3, and the
                // tick at 30 s resets the connection, posts 11 to reconnect at once and reports
                // onError. No further tick is scheduled.
                if (session.missedPings >= 3) {
                    session.resetConnection()
                    session.handler.sendEmptyMessage(11)
                    emptyMap<String, String>()
                    session.connectionListeners.forEach {
                        if (session.transport == "TEXT") {
                            it.onError()
                        }
                    }
                    return true
                }
                session.missedPings++
                
                val heartbeat = HeartBeatPingEvent().apply {
                    payload = HeartbeatPingPayload()
                }
                // The ping becomes a JSON tree, is wrapped in a JsonEvent and is serialized again;
                // it goes out on each hub channel that is not null.
                val element = Gson().toJsonTree(heartbeat)
                
                val jsonEvent = JsonEvent(element)
                
                GsonBuilder().create().toJson(jsonEvent)?.let { json ->
                    session.hub.textChannel?.send(json)
                    session.hub.audioChannel?.send(json)
                }
                
                // Reschedules the next tick in 10 s; removing first keeps only one tick pending.
                session.handler.removeMessages(10)
                session.handler.sendEmptyMessageDelayed(10, 10000)
            }
            11 -> {
                session.connect(true)
            }
        }
        return true
    }
}
