/*
 * Connects the SDK to a pub/sub service for cross-device routing and exchanges JSON packets with
 * the peer over a channel derived from the logged-in uid. connect logs in with the account's app
 * key, device id, token and uid, then subscribes to the topic and channel. Incoming bytes are
 * queued into a buffered channel, and one long-running coroutine decodes them and dispatches each
 * packet to a handler by its action string. Status changes arrive through a weakly held listener
 * proxy and update `state`, which pushes the status into the media session extras. connect and
 * disconnect share one mutex, so a login and a logout never interleave; account login and logout
 * events trigger them automatically.
 */
package com.ximalaya.ting.android.car.sdk.devicerouting

import XMC.Base.Model.AppId

import android.os.Build
import android.os.Process

import app.playback.ImPushEvent
import app.playback.PubSubClient
import app.playback.SubscribeModelAction
import app.playback.loginCoroutine
import app.playback.SdkContext
import app.trace.TraceManager2

import com.ximalaya.pubsubsdk.constants.ClientType
import com.ximalaya.pubsubsdk.constants.PubSubConnStatus
import com.ximalaya.pubsubsdk.model.ChannelMessage
import com.ximalaya.pubsubsdk.model.RtcLoginInfo
import com.ximalaya.pubsubsdk.model.SubModel
import com.ximalaya.ting.android.car.sdk.devicerouting.bean.IDeviceRoutingBody
import com.ximalaya.ting.android.car.sdk.devicerouting.bean.Packet
import com.ximalaya.ting.android.car.sdk.devicerouting.bean.PubSubExtend
import com.ximalaya.ting.android.car.sdk.devicerouting.callback.LoginCallback
import com.ximalaya.ting.android.car.sdk.devicerouting.callback.Result
import com.ximalaya.ting.android.car.sdk.devicerouting.callback.ResultCallback
import com.ximalaya.ting.android.car.sdk.devicerouting.callback.SubscribeCallback
import com.ximalaya.ting.android.car.sdk.devicerouting.handler.BaseDeviceRoutingHandler
import com.ximalaya.ting.android.car.sdk.devicerouting.protocol.ChangeSkip
import com.ximalaya.ting.android.car.sdk.devicerouting.protocol.Forward
import com.ximalaya.ting.android.car.sdk.devicerouting.protocol.GetPage
import com.ximalaya.ting.android.car.sdk.devicerouting.protocol.LeaveCar
import com.ximalaya.ting.android.car.sdk.devicerouting.protocol.PairSuccess
import com.ximalaya.ting.android.car.sdk.devicerouting.protocol.Ping
import com.ximalaya.ting.android.car.sdk.devicerouting.protocol.PlayCommand
import com.ximalaya.ting.android.car.sdk.devicerouting.protocol.PlayList
import com.ximalaya.ting.android.car.sdk.devicerouting.protocol.Playing
import com.ximalaya.ting.android.car.sdk.devicerouting.protocol.Pong
import com.ximalaya.ting.android.car.sdk.devicerouting.protocol.ReportInfo
import com.ximalaya.ting.android.car.sdk.devicerouting.protocol.Switch
import com.ximalaya.ting.android.car.sdk.devicerouting.protocol.TimerReport
import com.ximalaya.ting.android.car.sdk.devicerouting.protocol.TransferEnd
import com.ximalaya.ting.android.car.sdk.devicerouting.protocol.TransferStart
import com.ximalaya.ting.android.car.sdk.devicerouting.protocol.WaitingPlayList
import com.ximalaya.ting.android.car.sdk.utils.XJson
import com.ximalaya.ting.android.car.sdk.utils.XSDKLog
import com.ximalaya.ting.android.car.sdk.utils.secondary

import java.io.Closeable
import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.encodeToJsonElement

internal class DeviceRoutingProtocol(val sdkContext: SdkContext) : Closeable,
    ImPushEvent, SubscribeCallback.IMessageReceiver {
    companion object {
        /**
         * Statuses from which connect may start a login; null covers the case where no status has
         * been reported yet. Any other status, such as CONNECTED, makes connect return null
         * without doing anything.
         */
        private val canLoginStatus = arrayOf<PubSubConnStatus?>(
            null,
            PubSubConnStatus.IM_IDLE,
            PubSubConnStatus.NO_NETWORK,
            PubSubConnStatus.DISCONNECTED,
            PubSubConnStatus.KICK_OUT,
            PubSubConnStatus.TOKEN_INCORRECT
        )
    }

    /**
     * Holds this object through a WeakReference, so the client's listener list does not keep the
     * protocol alive.
     */
    private val mConnStatusListener = ConnStatusListenerProxy(this)
    /**
     * The Lazy is kept apart from the delegate so close can check isInitialized and avoid creating
     * a client only to tear it down.
     */
    private val serviceLazy = lazy { PubSubClient() }
    private val service by serviceLazy
    /**
     * Set by connect before login completes, e.g. uid 42 gives "channel.cross_flow_42". sendPacket
     * returns null while this is null or blank.
     */
    var channel: String? = null
    private var state: PubSubConnStatus? = null
        set(value) {
            // Compared before assigning, so a repeated callback with the same status is neither
            // logged nor propagated.
            val changed = field != value
            field = value
            if (changed) {
                iLog("state changed to $value")
                // Stores the status code (null when the state is null) in the player state and
                // syncs the session extras off the caller's thread.
                sdkContext.scope.launch(Dispatchers.secondary) {
                    val callback = sdkContext.mediaSessionHost.sessionCallback
                    callback.playerState.deviceRoutingProtocolState = value?.code
                    callback.syncExtras()
                }
                // Reads the field after assignment, so every transition into CONNECTED makes the
                // manager report device info to the peer.
                if (state == PubSubConnStatus.CONNECTED) {
                    sdkContext.scope.launch {
                        manager.reportInfo()
                    }
                }
            }
        }

    private var mWatchLoginStateJob: Job? = null

    /**
     * Maps a packet's action to its handler and is built on the first message. "changeSkip" and
     * "skipHeaderTail" each get their own ChangeSkip.Handler instance; an action missing from the
     * map is logged and dropped.
     */
    private val handlers by lazy {
        hashMapOf<String, BaseDeviceRoutingHandler<out IDeviceRoutingBody>>(
            "pairSuccess" to PairSuccess.Handler(sdkContext),
            "forward" to Forward.Handler(sdkContext),
            "playing" to Playing.Handler(sdkContext),
            "switch" to Switch.Handler(sdkContext),
            "transferEnd" to TransferEnd.Handler(sdkContext),
            "playCommand" to PlayCommand.Handler(sdkContext),
            "ping" to Ping.Handler(sdkContext),
            "getPage" to GetPage.Handler(sdkContext),
            "waitingPlayList" to WaitingPlayList.Handler(sdkContext),
            "reportInfo" to ReportInfo.Handler(sdkContext),
            "pong" to Pong.Handler(sdkContext),
            "leaveCar" to LeaveCar.Handler(sdkContext),
            "playingList" to PlayList.Handler(sdkContext),
            "transferStart" to TransferStart.Handler(sdkContext),
            "timerReport" to TimerReport.Handler(sdkContext),
            "changeSkip" to ChangeSkip.Handler(sdkContext),
            "skipHeaderTail" to ChangeSkip.Handler(sdkContext),
        )
    }
    private val mLock = Mutex()
    /**
     * Buffered so onReceiveChannelMessage can use trySend without suspending. The send result is
     * ignored, so a message is lost if the buffer is full.
     */
    private val messageChannel = Channel<ByteArray>(Channel.BUFFERED)
    fun isConnected(): Boolean = state == PubSubConnStatus.CONNECTED
    private fun dLog(msg: String) = XSDKLog.i("DeviceRoutingProtocol", msg)
    private fun eLog(msg: String) = XSDKLog.e("DeviceRoutingProtocol", msg)
    /**
     * Looked up on every access instead of being cached.
     */
    private val manager: DeviceRoutingManager
        get() = sdkContext.mediaSessionHost.deviceRouting
    private fun iLog(msg: String) = XSDKLog.i("DeviceRoutingProtocol", msg)
    /**
     * Fixed topic used both for subscribing and for every outgoing message.
     */
    val topic = "cross_flow_client_topic"

    init {
        watchLoginState()
        sdkContext.scope.launch {
            // Consumer loop. It runs until the scope is cancelled and handles messages one at a
            // time, in arrival order.
            while (true) {
                val content = messageChannel.receive()
                try {
                    val body = String(content, Charsets.UTF_8)
                    // pong messages are too frequent to log
                    if (!body.contains("\"action\":\"pong\"")) {
                        dLog("receive: topic:$topic, channel: $channel, content: $body")
                    }
                    // Decodes a nullable packet with the body left as a JsonObject. The chosen
                    // handler receives the raw packet.
                    val packet = XJson.json.decodeFromString<Packet<JsonObject>?>(
                        Packet.serializer(JsonObject.serializer()).nullable,
                        body
                    )
                    // A literal JSON null fails here. The IllegalStateException is caught below
                    // and the loop moves on to the next message.
                    check(packet != null)
                    val action = packet.action
                    val handler = handlers[action]
                    if (handler == null) {
                        eLog("unhandled action:$action")
                        continue
                    }
                    handler.handleRawPacket(packet)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    eLog("处理通道消息出错: ${e.stackTraceToString()}")
                }
            }
        }
    }

    /**
     * On every login or logout event: with no uid, clear usedDeviceRouting and disconnect;
     * otherwise connect. runCatching swallows failures so the collection keeps running, and
     * connect's result is ignored.
     */
    private fun watchLoginState() {
        mWatchLoginStateJob = sdkContext.scope.launch {
            val accountManager = sdkContext.deviceInfo
            merge(accountManager.loginEvents, accountManager.logoutEvents).collect {
                runCatching {
                    if (accountManager.loginUid == null) {
                        manager.usedDeviceRouting = false
                        iLog("disconnect as uid changed")
                        disconnect()
                    } else {
                        iLog("connect as uid changed")
                        connect()
                    }
                }
            }
        }
    }

    /**
     * Does nothing if the client was never created. Teardown is launched on GlobalScope, so close
     * returns before disconnect and listener removal finish.
     */
    override fun close() {
        if (serviceLazy.isInitialized().not()) return
        GlobalScope.launch {
            disconnect()
            service.listeners.removeAll { it == mConnStatusListener }
        }
    }

    /**
     * Returns null when the state forbids login or a credential is missing. Otherwise it returns
     * the failing login or subscribe result, or Result(true) once both succeed. The mutex is held
     * across both waits.
     */
    suspend fun connect(name: String? = null): Result? {
        return mLock.withLock {
            if (state !in canLoginStatus) return@withLock null
            // A null or blank name falls back to the device brand and model.
            val thisName = if (name.isNullOrBlank()) "${Build.BRAND} ${Build.MODEL}" else name
            val accountManager = sdkContext.deviceInfo
            val appKey = accountManager.appKey
            val deviceId = accountManager.deviceId
            val token = accountManager.validAccessToken
            val uid = accountManager.loginUid?.toLongOrNull()
            // A uid that is not numeric, or is 0, is rejected along with blank credentials.
            if (appKey.isNullOrBlank() || deviceId.isNullOrBlank() || token.isNullOrBlank() || uid == null || uid == 0L) return@withLock null
            val channel = "channel.cross_flow_$uid".also { this.channel = it }
            // Client id built as appKey_deviceId, e.g. appKey "abc" and deviceId "123" give
            // "abc_123".
            val im = "${appKey}_$deviceId"
            // If PubSubExtend fails to encode, the stack trace is printed and the login goes ahead
            // with a null extend string.
            val extendElement = try {
                XJson.json.encodeToJsonElement(PubSubExtend(appKey))
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            val extend = when (extendElement) {
                is JsonObject -> XJson.json.encodeToString(JsonObject.serializer(), extendElement)
                is JsonArray -> XJson.json.encodeToString(JsonArray.serializer(), extendElement)
                else -> null
            }
            val info = RtcLoginInfo(
                sdkContext.context.applicationContext,
                AppId.XMLY_CAR_APP.value, "2.2.1.1",
                ClientType.CLIENT_TYPE_ANDROID.value, im, uid, thisName, token,
                extend, "", 60
            )
            val loginCallback = LoginCallback()
            // The listener is added only once, so repeated connects do not deliver duplicate
            // status callbacks.
            service.listeners.apply {
                if (contains(mConnStatusListener).not()) {
                    add(mConnStatusListener)
                }
            }
            // Sends a trace event carrying the process id and client id before each login attempt.
            TraceManager2.EventBuilder().apply {
                metaId = 67788
                serviceId = "others"
                putProperty("process_number", Process.myPid().toString())
                putProperty("deviceId", im)
            }.send()
            // The login runs in the client's scope while this coroutine suspends in firstOrNull on
            // the callback. That call yields the first result, or null if the callback finishes
            // without one.
            service.scope.launch {
                loginCoroutine(info, service, loginCallback)
            }
            val loginResult = loginCallback.firstOrNull()
            iLog("login result:$loginResult")
            // Any non-success, including null, triggers a logout so the client is not left logged
            // in without a subscription.
            if (loginResult?.success != true) {
                service.logout()
                return@withLock loginResult
            }
            val subModel = SubModel(topic, channel)
            val subCallback = SubscribeCallback(this)
            // The subscription callback delivers incoming messages to onReceiveChannelMessage on
            // this object.
            service.scope.launch { SubscribeModelAction(service, subModel, subCallback) }
            val subResult = subCallback.firstOrNull()
            if (subResult?.success != true) {
                service.logout()
                return@withLock subResult
            }
            Result(true)
        }
    }

    /**
     * Holds the same mutex as connect, so it waits for a login in progress to finish. Accessing
     * `service` creates the client if it does not exist yet.
     */
    suspend fun disconnect() {
        mLock.withLock {
            service.logout()
            manager.onConnectionOff()
        }
    }

    override fun onConnStatusChanged(status: PubSubConnStatus, msg: String?) {
        iLog("onConnStatusChanged:$status,$msg")
        state = status
    }

    override fun onReceiveChannelMessage(
        topic: String,
        channel: String,
        messageName: String,
        content: ByteArray
    ) {
        // Runs on the client's callback thread and only enqueues the bytes; decoding happens in
        // the consumer loop started in init.
        messageChannel.trySend(content)
    }

    fun getState(): PubSubConnStatus? {
        return state
    }

    /**
     * Wraps the body in a packet tagged "iov" with the body's own action and the optional session
     * key.
     */
    suspend fun sendPacket(body: IDeviceRoutingBody, sessionKey: String? = null): Result? {
        val action = body.action
        return sendPacket(Packet<Any>("iov", action, sessionKey, body))
    }

    /**
     * Returns null when encoding fails or no channel is set. Otherwise it returns the first result
     * from the send callback, or null if none arrives.
     */
    suspend fun sendPacket(packet: Packet<Any>): Result? {
        val element = try {
            XJson.json.encodeToJsonElement(packet)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        val content = when (element) {
            is JsonObject -> XJson.json.encodeToString(JsonObject.serializer(), element)
            is JsonArray -> XJson.json.encodeToString(JsonArray.serializer(), element)
            else -> null
        } ?: return null
        val channel = this.channel
        // Ping packets are sent too often to log, so they skip both send logs.
        if (packet.body !is Ping.Body) {
            dLog("send: topic:$topic, channel: $channel, packet: $content")
        }
        // Checked after logging, so a packet dropped for lack of a channel still shows up in the
        // send log.
        if (channel.isNullOrBlank()) return null
        val callback = ResultCallback()
        val message = ChannelMessage(
            topic,
            channel,
            "iovSendTransferMsgToCloud",
            content.toByteArray(Charsets.UTF_8)
        )
        service.scope.launch { service.sendChannelMessage(message, callback) }
        val result = callback.firstOrNull()
        if (packet.body !is Ping.Body) {
            iLog("send result:$result")
        }
        return result
    }

    /**
     * Forwards status callbacks to the protocol while it is still reachable. Once it has been
     * collected, callbacks are silently ignored.
     */
    class ConnStatusListenerProxy(manager: ImPushEvent) : ImPushEvent {
        private val managerRef = WeakReference(manager)
        override fun onConnStatusChanged(status: PubSubConnStatus, msg: String?) {
            managerRef.get()?.onConnStatusChanged(status, msg)
        }
    }
}
