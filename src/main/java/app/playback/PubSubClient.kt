/*
 * Manages a publish/subscribe connection. It holds login info, the channel connection,
 * subscriptions, status listeners and pending messages, and runs work in an IO coroutine scope.
 * Companion helpers decide whether a connection is usable and start login in that scope. logout
 * detaches this client from the connection, stops it, and fails every queued or in-flight request
 * with -100. It then notifies listeners of the idle status and clears the shared state.
 * sendChannelMessage checks the connection and the channel, sends the content as a request with
 * topic and channel headers, and reports the outcome on the main dispatcher.
 */
package app.playback

import XMC.Base.Interface.UserLoginRsp
import XMC.PubSub.Interface.BatchStopSubscribeRsp
import XMC.PubSub.Interface.BatchSubscribeRsp
import XMC.PubSub.Interface.ClearSubscribeRsp
import XMC.PubSub.Interface.SignalMessage
import XMC.PubSub.Interface.StartSubscribeRsp
import XMC.PubSub.Interface.StopSubscribeRsp

import android.text.TextUtils

import com.ximalaya.pubsubsdk.constants.PubSubConnStatus
import com.ximalaya.pubsubsdk.model.ChannelMessage
import com.ximalaya.pubsubsdk.model.RtcLoginInfo
import com.ximalaya.pubsubsdk.model.SubModel

import java.io.IOException
import java.util.concurrent.LinkedBlockingDeque

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PubSubClient {
    companion object {
        /**
         * Switches to the main dispatcher so callback results are delivered there, and returns the
         * block's result.
         */
        suspend fun <T : Any?> withMainContext(client: PubSubClient, block: suspend CoroutineScope.() -> T?): T? =
            withContext(Dispatchers.Main, block)

        /**
         * Starts login only when needLogin is set and the status is not CONNECTED. Without login
         * info it returns silently. Login runs asynchronously in the client's scope, so this call
         * returns before it finishes.
         */
        fun connectIfNeeded(client: PubSubClient, needLogin: Boolean, withReset: Boolean) {
            if (needLogin && client.connStatus != PubSubConnStatus.CONNECTED) {
                val info = client.loginInfo ?: return
                val callback = ConnectCallback(client, needLogin, withReset)
                client.scope.launch {
                    loginCoroutine(info, client, callback)
                }
            }
        }

        /**
         * True when there is no connection, or when the status is neither CONNECTED nor
         * CONNECTING. sendChannelMessage treats true as a reason to fail at once.
         */
        fun canConnect(client: PubSubClient): Boolean {
            return client.connection == null ||
                (client.connStatus != PubSubConnStatus.CONNECTED && client.connStatus != PubSubConnStatus.CONNECTING)
        }
    }

    /**
     * connectIfNeeded does nothing while this is null, and logout resets it to null.
     */
    var loginInfo: RtcLoginInfo? = null

    /**
     * Volatile, so a write on one thread is visible to reads on other threads.
     */
    @Volatile
    var heartbeat: HeartBeatModule? = null

    var connection: ImChannel? = null

    /**
     * Maps each subscription model to its listeners; logout empties it.
     */
    val subscriptions = HashMap<SubModel, MutableList<SubscribeListener>>()

    val listeners = mutableListOf<ImPushEvent>()

    val pendingMessages = mutableMapOf<Any?, MutableList<Any>>()

    /**
     * Starts as IM_IDLE, and logout sets it back to IM_IDLE.
     */
    var connStatus: PubSubConnStatus = PubSubConnStatus.IM_IDLE

    var receiver: NetworkChangeReceiver? = null

    var stopped = false

    val connName: String = "XmPubSubService"

    val scope: CoroutineScope

    init {
        val handler = ExceptionLogger(CoroutineExceptionHandler.Key, this)
        // The SupervisorJob keeps one failing child coroutine from cancelling its siblings or the
        // scope.
        scope = CoroutineScope(Dispatchers.IO + SupervisorJob() + handler)
        // Wire adapters for the messages this service decodes
        ProtoAdapterRegistry.register(UserLoginRsp::class.java, UserLoginRsp.ADAPTER)
        ProtoAdapterRegistry.register(BatchStopSubscribeRsp::class.java, BatchStopSubscribeRsp.ADAPTER)
        ProtoAdapterRegistry.register(BatchSubscribeRsp::class.java, BatchSubscribeRsp.ADAPTER)
        ProtoAdapterRegistry.register(ClearSubscribeRsp::class.java, ClearSubscribeRsp.ADAPTER)
        ProtoAdapterRegistry.register(StartSubscribeRsp::class.java, StartSubscribeRsp.ADAPTER)
        ProtoAdapterRegistry.register(StopSubscribeRsp::class.java, StopSubscribeRsp.ADAPTER)
        ProtoAdapterRegistry.register(SignalMessage::class.java, SignalMessage.ADAPTER)
        ProtoRegistrar.registerAll()
    }

    /**
     * Property initializers run after the init block, in declaration order, so the scope and
     * adapters already exist when these listeners are built.
     */
    val executor = Callbacks.HttpCallbackAdapter(this, 5)

    val networkListener = NetworkListener(this)

    val networkCallback = NetworkCallback()

    val messageListener = MessageListener(this)

    val reconnectListener = ReconnectListener(this)

    fun logout() {
        logEvent("logout")
        val context = loginInfo?.context
        // The receiver is unregistered only when the login info has a context; otherwise the field
        // keeps its reference.
        context?.let {
            receiver?.let { recv ->
                context.unregisterReceiver(recv)
                receiver = null
            }
        }
        connection?.networkListeners?.remove(networkListener)
        connection?.networkCallbacks?.remove(networkCallback)
        connection?.messageListeners?.remove(messageListener)
        val conn = connection
        // The stopping flag keeps teardown from running on a connection that is already being
        // stopped, and it is reset once teardown ends.
        if (conn != null && !conn.stopping) {
            conn.stopping = true
            conn.im?.let { eventLoop ->
                val config = eventLoop.config
                // The status is updated under the config's lock before the socket closes. An
                // IOException from close is only printed, so teardown continues.
                synchronized(config) {
                    config.updateStatus(ImConnState.IM_IDLE, "Stop the Connection!")
                }
                eventLoop.socket?.let {
                    try {
                        it.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
            conn.channel?.let { sender ->
                val requestQueue = sender.requestQueue
                if (requestQueue != null) {
                    val pendingQueue = requestQueue.queue
                    if (!pendingQueue.isEmpty()) {
                        // Pending requests move into an unbounded deque and the queue is
                        // cleared. Each drained request's callback then gets -100.
                        val drained = LinkedBlockingDeque<PendingRequest>()
                        try {
                            // If copying or clearing throws, the exception is swallowed, and
                            // whatever was copied is still failed below.
                            drained.addAll(pendingQueue)
                            pendingQueue.clear()
                        } catch (_: Exception) { }
                        while (!drained.isEmpty()) {
                            drained.poll()?.callback?.onError(-100, "User Stop This Connection!")
                        }
                        drained.clear()
                    }
                    // The queue's worker is released whether or not any requests were pending.
                    EventBus.release(requestQueue.worker)
                }
                val reqMgr = sender.requestManager
                // Each in-flight request's callback also gets -100, and then the map is emptied.
                if (reqMgr != null && !reqMgr.requests.isEmpty()) {
                    reqMgr.requests.keys.forEach { key ->
                        reqMgr.requests[key]?.callback?.onError(-100, "User Stop This Connection!")
                    }
                    reqMgr.requests.clear()
                }
                sender.cache?.entries?.clear()
            }
            conn.stopping = false
        }
        connStatus = PubSubConnStatus.IM_IDLE
        stopped = false
        // Listeners hear IM_IDLE before the listener list is cleared two lines down.
        listeners.forEach { it.onConnStatusChanged(connStatus, "退出登录") }
        subscriptions.clear()
        listeners.clear()
        pendingMessages.clear()
        connection = null
        loginInfo = null
        // Removes reconnectListener from the shared NetworkChangeReceiver.receivers collection.
        NetworkChangeReceiver.receivers.remove(reconnectListener)
    }

    /**
     * Sends the message's content under its message name to its topic and channel over the
     * connection; the callback hears 100003 without a connection, 104001 without a channel, else
     * the request's outcome, on the main context.
     */
    suspend fun sendChannelMessage(message: ChannelMessage, callback: FailureCallback) {
        logEvent("sendChannelMessage:topic=${message.topic}, channel=${message.channel}, name=${message.messageName}")
        // Both early returns still report through the main dispatcher, as the request outcome
        // does.
        if (canConnect(this)) {
            withMainContext(this) { ConnectionFailNotifier(callback).run() }
            return
        }
        if (TextUtils.isEmpty(message.channel)) {
            withMainContext(this) { ChannelEmptyFailTask(callback).run() }
            return
        }
        val request = DecodeRequest(message.messageName, message.content).apply {
            // A null topic becomes empty bytes. The channel is known to be non-empty after the
            // check above.
            headers = mapOf("topic" to message.topic.orEmpty().toByteArray(), "channel" to message.channel!!.toByteArray())
        }
        // connection is non-null here, because canConnect returns false only when a connection
        // exists.
        val result = AppScopeHolder.request(connection!!, request)
        // Any result that is not a SuccessResult counts as a failure and is passed to the failure
        // notifier.
        if (result is SuccessResult<*>) {
            withMainContext(this, SuccessCallbackLambda(callback))
        } else {
            withMainContext(this) { NotifyFailSuspend(callback, result).notifyFail() }
        }
    }

    /**
     * Every entry gets category PubSub, level INFO and action onNetWorkChange, whatever the
     * message. The source is connName followed by a space.
     */
    fun logEvent(message: String) {
        val log = LogItem()
        log.category = "PubSub"
        log.timestamp = System.currentTimeMillis()
        log.level = "INFO"
        log.action = "onNetWorkChange"
        log.source = "$connName "
        log.message = message
        GlobalConfig.submit(log)
    }
}
