/*
 * Opens a TCP link to the first reachable endpoint of the config and reads frames from it, both on
 * one worker thread. Connection state is reported through config.updateStatus: CONNECTING when a
 * connect starts, CONNECTED once a link joins, and DISCONNECTED when every endpoint fails or the
 * link ends. The socket field is shared between the worker and onConnStateChanged, which is
 * registered on the event bus in init. A DISCONNECTED or IM_IDLE state closes the current link,
 * and the worker's blocked read then fails and ends the loop. The companion functions define the
 * wire format: a 4-byte length, then the frame body.
 */
package app.playback

import android.content.Context
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.EOFException
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.InetSocketAddress
import java.net.Socket
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Connects an IM socket on a worker thread: tries each address of the config (5 s connect
 * timeout), then reads length-prefixed frames until the link drops. The connect outcome goes to
 * the listener through callback when it is set; a failed heartbeat check closes the link.
 */
class SocketConnManager(
    private val context: Context,
    private val config: ConnectionConfig,
    private val eventBus: ImEventBus,
    private val tag: String,
    private val options: SocketOptions
) : StatusListener {
    /**
     * Executor that runs the listener callbacks; while it is null they run inline on the worker
     * thread.
     */
    var callback: Executor? = null

    /**
     * Written by the worker and read or cleared from onConnStateChanged, which may run on another
     * thread.
     */
    @Volatile
    private var socket: Socket? = null

    /**
     * With a single thread, a second connect() is queued behind the first one's read loop and only
     * starts once that link has ended.
     */
    private val worker = Executors.newSingleThreadExecutor(ImThreadFactory())

    init {
        eventBus.addConnStateListener(this)
    }

    fun connect(secure: Boolean, retry: Boolean, listener: ResponseListener) {
        // Set on the caller's thread before the work is queued.
        config.updateStatus(ImConnState.CONNECTING, "Start Connect! secure=$secure retry=$retry")
        worker.execute { join(listener) }
    }

    private fun deliver(task: Runnable) {
        callback?.execute(task) ?: task.run()
    }

    private fun join(listener: ResponseListener) {
        val failed = ArrayList<String>()
        // Endpoints are tried in order, and the first that connects wins. With three unreachable
        // endpoints, the 5000 ms timeout each gives up to about 15 s before onError.
        for (endpoint in config.endpoints) {
            val link = Socket()
            try {
                link.connect(InetSocketAddress(endpoint.ip, endpoint.port), 5000)
            } catch (e: IOException) {
                endpoint.lastError = e
                failed.add(endpoint.label())
                // The unconnected socket is closed so its descriptor is released before the next
                // endpoint is tried.
                link.close()
                DebugLog.info(tag, "S4-ImCore Connect: Socket TCP Link Fail IP=" + endpoint.label() + " " + e.message)
                continue
            }
            // Stored before the bus hears of the link, so a disconnect state raised during
            // onConnected finds it and can close it.
            socket = link
            eventBus.onConnected(link, link.getInputStream(), link.getOutputStream())
            config.updateStatus(ImConnState.CONNECTED, "Connect Success! IP=" + endpoint.label())
            deliver { listener.onFailure(endpoint) }
            // Blocks the worker until the link ends. The return then skips the remaining endpoints
            // and the failure report.
            read(link)
            return
        }
        val msg = "Connect Failed After Test All hostIPs! Failed IP list: $failed"
        config.updateStatus(ImConnState.DISCONNECTED, msg)
        deliver { listener.onError(34, msg) }
    }

    private fun read(link: Socket) {
        try {
            val input = link.getInputStream()
            while (true) {
                // A clean end of stream gives null and breaks the loop. Any IOException, including
                // one caused by a close from onConnStateChanged, ends it through the catch.
                eventBus.onFrame(readFrame(input) ?: break)
            }
        } catch (e: IOException) {
            DebugLog.info(tag, "IM Socket Read End: " + e.message)
        }
        link.close()
        // Only the current link reports DISCONNECTED. If onConnStateChanged has already cleared
        // the field, no second status is posted.
        if (socket === link) {
            socket = null
            config.updateStatus(ImConnState.DISCONNECTED, "Socket Closed!")
        }
    }

    override fun onConnStateChanged(state: ImConnState, msg: String?) {
        if (state == ImConnState.DISCONNECTED || state == ImConnState.IM_IDLE) {
            // The field is cleared before close, so read() sees socket !== link and does not post
            // DISCONNECTED again.
            val link = socket
            socket = null
            link?.close()
        }
    }

    companion object {
        /** One frame: its length, then type, error code, id, name, attributes and content. */
        fun writeFrame(output: OutputStream, frame: Frame) {
            // The body is built in memory first so its size is known before the length prefix is
            // written.
            val body = java.io.ByteArrayOutputStream()
            DataOutputStream(body).run {
                writeByte(frame.type)
                writeInt(frame.errorCode)
                writeLong(frame.msgUniqueId)
                // writeUTF writes a 2-byte length and then modified UTF-8, so a name over 65535
                // encoded bytes throws.
                writeUTF(frame.messageName)
                val attributes = frame.attributes.orEmpty()
                // The count goes into 16 bits and readFrame reads it back unsigned, so 0 to 65535
                // attributes round-trip.
                writeShort(attributes.size)
                attributes.forEach { (key, value) ->
                    writeUTF(key)
                    writeInt(value.size)
                    write(value)
                }
                writeInt(frame.contentData.size)
                write(frame.contentData)
            }
            // Locking on the stream keeps concurrent writers from interleaving one frame's prefix
            // with another's body.
            synchronized(output) {
                DataOutputStream(output).run {
                    // Example: no name, attributes or content give 1+4+8+2+2+4 = 21 body bytes, so
                    // the prefix is 21 and the frame is 25 bytes.
                    writeInt(body.size())
                    write(body.toByteArray())
                    flush()
                }
            }
        }

        /** The next frame, or null at the end of the stream. */
        fun readFrame(input: InputStream): Frame? {
            val data = DataInputStream(input)
            try {
                // The length prefix is read and not used, and the fields are parsed directly from
                // the stream. Only an EOF here means end of stream; an EOF later in the frame
                // propagates as an IOException.
                data.readInt()
            } catch (e: EOFException) {
                return null
            }
            return Frame().apply {
                type = data.readByte().toInt()
                errorCode = data.readInt()
                msgUniqueId = data.readLong()
                messageName = data.readUTF()
                val count = data.readUnsignedShort()
                attributes = HashMap<String, ByteArray>().also { map ->
                    repeat(count) { map[data.readUTF()] = ByteArray(data.readInt()).also { data.readFully(it) } }
                }
                // readFully blocks until all of the declared content bytes have arrived.
                contentData = ByteArray(data.readInt()).also { data.readFully(it) }
            }
        }
    }
}
