package app.playback

import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicLong

/**
 * The sender of one IM connection: queues messages, writes them as frames on the connected
 * socket from a worker thread, and pairs each reply frame with its request by id until the send options' timeout.
 */
class ConnectionChannel(val name: String) {
    val listeners = CopyOnWriteArrayList<ImChannel>()

    @Volatile
    var status = ImConnState.IM_IDLE

    val requestQueue: RequestQueue? = RequestQueue()
    val requestManager: RequestManager? = RequestManager(name, this)

    /** Ids of the pushed messages already handed on, so a resent push is dropped. */
    val cache: Cache? = Cache()

    private val nextId = AtomicLong()

    class RequestQueue {
        val queue = LinkedBlockingQueue<PendingRequest>()

        @Volatile
        var worker: Thread? = null
    }

    class RequestManager(val tag: String, val pubSub: ConnectionChannel?) {
        val requests = ConcurrentHashMap<Long, PendingRequest>()
    }

    class Cache {
        val entries: MutableSet<Long> = ConcurrentHashMap.newKeySet()
    }

    /** Requests still waiting when the link leaves CONNECTED/TESTING fail: their replies cannot come. */
    fun onStatusChanged(state: ImConnState, msg: String?) {
        if (state == ImConnState.CONNECTED || state == ImConnState.TESTING) return
        val requests = requestManager?.requests ?: return
        requests.keys.forEach { id -> requests.remove(id)?.callback?.onError(-1, "IM Connection Lost! $msg") }
    }

    fun send(msg: DecodeRequest, options: SendOptions, sink: ResultSink) {
        val frame = Frame().apply {
            type = 3
            messageName = msg.messageType ?: ""
            contentData = msg.contentData
            attributes = msg.headers?.toMutableMap() ?: HashMap()
            attributes!!["encodeType"] = byteArrayOf(msg.encodeType.toByte())
        }
        write(frame, sink, options.timeoutMs)
    }

    /** Queues a frame; the worker thread starts on the first one. */
    fun write(frame: Frame, sink: ResultSink?, timeoutMs: Long) {
        val queue = requestQueue ?: return
        frame.msgUniqueId = nextId.incrementAndGet()
        queue.queue.add(PendingRequest(frame, sink, timeoutMs))
        synchronized(queue) {
            if (queue.worker?.isAlive != true) {
                queue.worker = ImThreadFactory().newThread { drain(queue) }.also { it.start() }
            }
        }
    }

    private fun drain(queue: RequestQueue) {
        while (!Thread.currentThread().isInterrupted) {
            val request = try {
                queue.queue.take()
            } catch (e: InterruptedException) {
                return
            }
            val socket = listeners.firstNotNullOfOrNull { it.im?.socket }
            if (socket == null || socket.isClosed) {
                request.callback?.onError(10001, ErrorMessages.messageFor(10001))
                continue
            }
            val id = request.frame.msgUniqueId
            if (request.callback != null) {
                requestManager?.requests?.put(id, request)
                BackgroundHandler.postDelayed({
                    requestManager?.requests?.remove(id)?.callback?.onError(-1, "Request TimeOut! MsgUniqueId=$id")
                }, request.timeoutMs)
            }
            try {
                SocketConnManager.writeFrame(socket.getOutputStream(), request.frame)
            } catch (e: IOException) {
                requestManager?.requests?.remove(id)
                request.callback?.onError(-1, "Write Msg Fail! " + e.message)
            }
        }
    }
}
