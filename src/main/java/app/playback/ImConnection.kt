/*
 * Bridges one socket connection to the ImChannel objects in channels. The constructor builds the
 * config, socket manager and heartbeat module around one shared ImEventBus. It then registers
 * itself on that bus for push, connection-state, heartbeat, socket and inbound events, and adds
 * itself to the process-wide ImSingleton connection list. Each callback fans the event out to the
 * channels in list order. Heartbeat reports become AckTask or FailTask posts for each channel's
 * request manager. Connection-state changes update the status of each channel, its stream client
 * and its pubsub clients, and resubscribe topics after a reconnect.
 */
package app.playback

import android.content.Context
import com.ximalaya.pubsubsdk.constants.PubSubConnStatus
import kotlinx.coroutines.launch
import java.io.InputStream
import java.io.OutputStream
import java.net.Socket
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Receives the events of one IM connection and forwards them to the registered channels.
 */
class ImConnection(
    val context: Context,
    val clientTag: String,
    module: SocketOptions
) : StatusListener, SocketListener, HeartBeatReportListener, InboundMessageListener {

    /**
     * The ImChannels (one per login) this connection reports to.
     */
    val channels = ArrayList<ImChannel>()
    /**
     * The config, socket manager and heartbeat module built in init all share this one bus, so
     * events they raise reach this object's listener methods. Being a property initializer, it is
     * set before init runs.
     */
    val eventBus = ImEventBus()

    val connManager: SocketConnManager
    val config: ConnectionConfig
    val heartbeat: HeartBeatModule

    /**
     * This is null until onConnected stores the socket it is given, which may itself be null.
     */
    var socket: Socket? = null

    /** Hands the pubsub messages read on this connection to its channels' clients. */
    val dispatcher = PubSubDispatcher().also { it.dispatchGroups.add(this) }

    init {
        // the executor is created but not kept
        ThreadPoolExecutor(
            2, 2,
            0L, TimeUnit.SECONDS,
            LinkedBlockingQueue(),
            ImThreadFactory()
        )

        config = ConnectionConfig(eventBus, clientTag)
        connManager = SocketConnManager(context, config, eventBus, clientTag, module)
        heartbeat = HeartBeatModule(module, eventBus, clientTag)

        eventBus.addPushListener(this)
        eventBus.addConnStateListener(this)
        // The contains checks on these three lists keep this object from being added twice.
        // addPushListener and addConnStateListener above are called without such a check.
        eventBus.heartBeatReportListeners.also { if (!it.contains(this)) it.add(this) }
        eventBus.socketListeners.also { if (!it.contains(this)) it.add(this) }
        eventBus.inboundListeners.also { if (!it.contains(this)) it.add(this) }

        // The instance is checked before taking a lock on the ImSingleton class and again inside
        // it, so only one thread creates the singleton.
        if (ImSingleton.instance == null) {
            synchronized(ImSingleton::class.java) {
                if (ImSingleton.instance == null) {
                    ImSingleton.instance = ImSingleton(context)
                }
            }
        }
        val connections = ImSingleton.instance!!.connections
        // When the singleton's connections list is null, this connection is not added anywhere.
        if (connections != null && !connections.contains(this)) {
            connections.add(this)
        }
    }

    override fun onHeartBeatReport(pb: Frame) {
        channels.forEach { handler ->
            val channel = handler as ImChannel
            // Channels whose stream client or request manager is null are skipped. The AckTask and
            // FailTask posts below need that manager's pubSub to be non-null, while the logging
            // runs regardless.
            channel.channel?.requestManager?.run {
                val eventId = pubSub
                val l = tag
                try {
                    // Types 18 and 2 post an AckTask, type 20 posts a FailTask, and any other type
                    // does nothing.
                    when (pb.type) {
                        18 -> {
                            if (eventId != null) {
                                EventBus.post(AckTask(this, pb))
                            }
                            DebugLog.info(
                                l,
                                "s6. SendMsg get Response ByteData! MsgUniqueId=" +
                                        pb.msgUniqueId + " MsgName=" + pb.messageName
                            )
                        }
                        20 -> {
                            if (eventId != null) {
                                EventBus.post(FailTask(this, pb))
                            }
                            DebugLog.write(
                                l,
                                "im_receive_msg_" + l,
                                "s1. GetNewByteMsgFromConn, Kind of msg is " +
                                        pb.messageName + ", Msg requestId:" + pb.msgUniqueId,
                                "INFO",
                                null
                            )
                        }
                        2 -> {
                            if (eventId != null) {
                                EventBus.post(AckTask(this, pb))
                            }
                            DebugLog.info(l, "s6. Send HB ! Get HB Response! MsgUniqueId=" + pb.msgUniqueId)
                        }
                    }
                } catch (e: Exception) {
                    // Because the catch sits inside the per-channel loop, a frame that throws
                    // posts a FailTask and logs an error for this channel only, and the remaining
                    // channels are still handled.
                    if (eventId != null) {
                        EventBus.post(FailTask(this, pb))
                    }
                    DebugLog.write(
                        l,
                        "im_receive_msg_" + l,
                        "s1. GetNewByteMsgFromConn, Kind of msg is " + pb.messageName + "PbMsg Detail:" + pb.msgUniqueId,
                        "INFO",
                        null
                    )
                    DebugLog.error(
                        l,
                        "s1. GetNewByteMsgFromConn Kind of msg is " + pb.messageName + "Exception Happens When getMessageUniqueId, ErrInfo:" + e.message,
                        e
                    )
                }
            }
        }
    }

    override fun onConnected(socket: Socket?, input: InputStream?, output: OutputStream?) {
        this.socket = socket
        DebugLog.write(
            clientTag,
            "im_init_" + clientTag,
            "IMCore SocketConnManager Inited After IM Connect!",
            "INFO",
            null
        )
    }

    override fun onInboundMessage(pubSubMsg: Frame?) {
        // A null frame is passed on as it is, and every channel gets the same Frame instance.
        channels.forEach { (it as ImChannel).handleInboundPubSub(pubSubMsg) }
    }

    override fun onSendMsgRequest(ctx: Frame) {
        channels.forEach { (it as ImChannel).handleSendMsgRequest(ctx) }
    }

    /**
     * Each transition is handled in two independent steps per channel, the stream client and the
     * channel's own network listeners. Each step acts only when its stored status differs from
     * source, so a repeated state triggers no callbacks or launches.
     */
    override fun onConnStateChanged(source: ImConnState, status: String?) {
        for (handler in channels) {
            val channel = handler as ImChannel
            val streamClient = channel.channel
            if (streamClient != null && streamClient.status != source) {
                streamClient.status = source
                streamClient.onStatusChanged(source, status)
            }
            if (channel.status != source) {
                channel.status = source
                val entries = channel.networkListeners
                if (!entries.isNullOrEmpty()) {
                    for (entry in entries) {
                        val pubSubClient = entry.client
                        pubSubClient.scope.launch {
                            // A PrefetchCoroutine is launched in the client's own scope on every
                            // change, whether or not a resubscribe follows; a null status is
                            // passed as an empty string.
                            PrefetchCoroutine(pubSubClient, source, status ?: "").run()
                        }
                        // This reads connStatus and stopped before they are updated below, so it
                        // sees the state left by the previous transition.
                        if (pubSubClient.connStatus != PubSubConnStatus.CONNECTED &&
                            source == ImConnState.CONNECTED && !pubSubClient.stopped
                        ) {
                            if (pubSubClient.subscriptions.keys.toList().isNotEmpty()) {
                                val connName = pubSubClient.connName
                                val defaultInt = TimeUtil.DEFAULT_INT
                                // toList copies the keys now, so topics added or removed before
                                // the launched coroutine runs do not change this batch.
                                val models = pubSubClient.subscriptions.keys.toList()
                                // resubscribe every registered topic once IM is connected again
                                pubSubClient.scope.launch {
                                    BatchSubscribeCoroutine(pubSubClient, models, null)(this)
                                }
                            }
                        }
                        // Any state missing from mRelatedMap falls back to IM_IDLE.
                        pubSubClient.connStatus = PubSubConnStatus.mRelatedMap[source] ?: PubSubConnStatus.IM_IDLE
                        // stopped becomes true on CONNECTED, which blocks any further resubscribe
                        // until a state with a negative code resets it to false. States with a
                        // code of 0 or more, other than CONNECTED, leave it unchanged.
                        if (source == ImConnState.CONNECTED) {
                            pubSubClient.stopped = true
                        } else if (source.code < 0) {
                            pubSubClient.stopped = false
                        }
                    }
                }
            }
        }
    }
}
