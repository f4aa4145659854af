/*
 * Implements the AI radio and voice dialog entry points on top of an AIEnvironment, serving both
 * as the in-process IAiContext and as the binder stub that getAIAPI returns. Catalog and
 * subscription requests go through a lazily built AiRadioApi and report back through result
 * wrappers or ResultReceivers. Each dialog request gets a random UUID dialog id. It builds a queue
 * from Factories.queueFactory, a connection task, or both, and hands the task to
 * ConnectionManager; stopDialog later releases by that id. Player state captured when a dialog
 * starts is held in lastPlayerParams and consumed by the next sendEvent, which, like sendBytes,
 * writes only while ConnectionManager reports CONNECTED.
 */
package com.ximalaya.ting.android.car.sdk.ai_extension

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.os.ResultReceiver
import android.support.v4.media.MediaBrowserCompat
import android.util.Log
import com.ximalaya.aiagentconnect.sdk.connection.protocol.Event as ProtocolEvent
import com.ximalaya.ting.android.car.sdk.ai.AIEnvironment
import com.ximalaya.ting.android.car.sdk.ai.IAiContext
import com.ximalaya.ting.android.car.sdk.ai_extension.dto.Event
import com.ximalaya.ting.android.car.sdk.ai_extension.dto.EventPacket
import com.ximalaya.ting.android.car.sdk.ai_extension.dto.contexts.App
import com.ximalaya.ting.android.car.sdk.ai_extension.dto.contexts.AppParams
import com.ximalaya.ting.android.car.sdk.ai_extension.dto.contexts.AppParamsPlayer
import com.ximalaya.ting.android.car.sdk.ai_extension.obfuscation.AiRadioApi
import com.ximalaya.ting.android.car.sdk.ai_extension.obfuscation.EventTypeToken
import com.ximalaya.ting.android.car.sdk.ai_extension.tasks.queue.BaseQueue
import com.ximalaya.ting.android.car.sdk.ai_extension.tasks.queue.QueueCallbackImpl
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiErrorResponse
import com.ximalaya.ting.android.car.sdk.request.bean.airadio.AIRadioEpisode
import com.ximalaya.ting.android.car.sdk.request.enqueueMediaItemRequest
import com.ximalaya.ting.android.car.sdk.request.enqueueMediaItemsPageRequest
import com.ximalaya.ting.android.car.sdk.request.scripts.aiRadioId
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.script.sendError
import com.ximalaya.ting.android.car.sdk.utils.XJson
import com.ximalaya.ting.android.car.sdk.utils.XSDKLog
import com.ximalaya.ting.android.car.sdk.utils.result.MyResultWrapper
import ai.connection.AiRadioDialogSession
import ai.connection.ConnectionHub
import ai.connection.ConnectionManager
import ai.connection.ConnectionState
import ai.connection.DialogPlayEvent
import ai.connection.FullDataTask
import ai.connection.SessionHolder
import kotlinx.coroutines.channels.Channel
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import okio.ByteString.Companion.toByteString
import org.json.JSONObject
import retrofit2.Call
import java.util.UUID

class AIContext(
    internal val environment: AIEnvironment
) : IAiContext, AIApi.AIApiStub() {

    companion object {
        const val VERSION: Int = 0
    }

    /**
     * The recognize or text-query queue most recently started. It is swapped under
     * synchronized(this), and the previous queue is cancelled at that point. Queues created by
     * requestAiRadioFullData are never stored here.
     */
    private var currentQueue: BaseQueue? = null

    /**
     * Built on first access through the environment's service factory, so constructing AIContext
     * creates no API service.
     */
    private val apiLazy: Lazy<AiRadioApi> = lazy { environment.createSmartDeviceApiService(AiRadioApi::class.java) }

    private val api: AiRadioApi
        get() = apiLazy.value

    /**
     * Player snapshot taken when a dialog starts. sendEvent reads it once and clears it, so only
     * the first event after a start carries real player state; later events fall back to a default
     * with play command type Local.
     */
    private var lastPlayerParams: AppParamsPlayer? = null

    val context: Context
        get() = this.environment.context

    override fun createAIRadioByText(text: String?, callback: ResultReceiver) {
        // Null or blank text is rejected with code -1 before any request is built.
        if (text.isNullOrBlank()) {
            callback.sendError(errorBundle(-1, "text is null or blank"))
            return
        }
        // Only exceptions thrown while building or enqueueing the call reach the catch, with code
        // -3. Responses and network failures arrive later through AiRadioCreateCallback.
        try {
            api.createAIRadio(text).enqueue(AiRadioCreateCallback(callback))
        } catch (e: Exception) {
            callback.sendError(
                errorBundle(
                    errorCode = -3,
                    errorMessage = "创建AI电台异常",
                    stackTrace = Log.getStackTraceString(e)
                )
            )
        }

    }

    override fun getVersion(): Int {
        return VERSION
    }

    override fun getAIAPI(): IBinder {
        return this.asBinder()
    }

    override fun getAIRadiosByType(
        type: String,
        pageNo: Int,
        pageSize: Int,
        options: Bundle?,
        result: MyResultWrapper<List<MediaBrowserCompat.MediaItem>>
    ) {
        // The fourth argument is always null here. options are not sent with the page request;
        // they go only to enqueueMediaItemsPageRequest, together with the result wrapper.
        val api = api.getPageByType(type, pageNo, pageSize, null)
        api.enqueueMediaItemsPageRequest(result, options)
    }

    override fun loadAiRadioItem(
        itemId: String,
        result: MyResultWrapper<MediaBrowserCompat.MediaItem>?
    ) {
        // The item id is parsed as a Uri, and its aiRadioId must parse as a Long. An aiRadioId of
        // "abc" gives null, reports -1 to result if a wrapper was given, and the return then
        // leaves loadAiRadioItem without calling the API.
        val radioId = Uri.parse(itemId).aiRadioId?.toLongOrNull()
            ?: run {
                result?.sendError(errorBundle(errorCode = -1, errorMessage = "AI电台ID无效"))
                return
            }
        api.getEpisodeByRadioId(radioId).enqueueMediaItemRequest(result)
    }

    /**
     * The call is returned unexecuted; the caller decides whether to enqueue or execute it.
     */
    override fun getAiRadioPartsCall(radioId: Long): Call<AIRadioEpisode> {
        return api.getEpisodeByRadioId(radioId)
    }

    override fun getAiRadioSubscribeCall(
        id: Long,
        subscribe: Boolean
    ): Call<SmartApiErrorResponse> {
        // Picks the subscribe or unsubscribe endpoint by the flag; either call is returned without
        // being sent.
        return if (subscribe) {
            api.subscribe(id)
        } else {
            api.unsubscribe(id)
        }
    }

    override fun getLastActiveAiRadios(callback: ResultReceiver?) {
        // A null callback turns the request into a no-op, since there is nowhere to deliver a
        // result.
        callback ?: return
        environment.getLastActiveAiRadios(callback)
    }

    /**
     * play, prepare and prepareAiRadioPlaylist forward straight to the environment with no checks
     * of their own.
     */
    fun play() {
        environment.play()
    }

    fun prepare(mediaId: String, extras: Bundle?) {
        environment.prepare(mediaId, extras)
    }

    fun prepareAiRadioPlaylist(
        radioId: Long,
        episodeId: Long?,
        title: String?,
        agent: String?,
        sceneName: String?,
        channel: Channel<Any>
    ) {
        environment.prepareAiRadioPlaylist(radioId, episodeId, title, agent, sceneName, channel)
    }

    override fun requestAiRadioFullData(
        aiRadioId: Long,
        type: String?,
        play: Boolean
    ): Pair<String, Channel<Any>> {
        XSDKLog.i("AIContext", "requestAiRadioFullData:$aiRadioId")
        // Snapshots player state for the next sendEvent. A null state leaves any earlier snapshot
        // in place.
        environment.getPlayerState()?.let { state ->
            lastPlayerParams = AppParamsPlayer(
                state.status,
                state.albumId,
                state.id,
                state.itemType,
                "Local"
            )
        }
        // The same id goes to the queue and to the task, and is what the caller later passes to
        // stopDialog.
        val dialogId = UUID.randomUUID().toString()
        // A queue is created only when play is true. It has no conversation id, scene or callback,
        // and it acquires its own connection right away; otherwise FullDataTask receives null.
        val originQueue = if (play) {
            Factories.queueFactory
                .createQueue(
                    this,
                    dialogId,
                    null,
                    null,
                    null
                )
                .also { it.acquireConnection() }
        } else {
            null
        }
        val task = FullDataTask(this, aiRadioId, type, originQueue, dialogId)
        // The task is registered with ConnectionManager, and its channel is returned as is, so the
        // caller reads whatever the task puts there.
        ConnectionManager.acquireConnection(this, task)
        return Pair(dialogId, task.channel)
    }

    override fun requestAiRadioPartData(
        aiRadioId: Long,
        episodeId: Long,
        partId: Long
    ) {
        // The generated id goes only to DialogPlayEvent and is not returned to the caller.
        val dialogId = UUID.randomUUID().toString()
        val dialogEvent = DialogPlayEvent(this, aiRadioId, episodeId, partId, dialogId)
        ConnectionManager.acquireConnection(this, dialogEvent)
    }

    fun sendBytes(queue: BaseQueue, data: ByteArray, offset: Int, length: Int) {
        // Locking on ConnectionManager keeps the state check and the send together, so no other
        // code holding the same lock can change the state between them.
        synchronized(ConnectionManager) {
            if (ConnectionManager.state == ConnectionState.CONNECTED) {
                // Prefers the hub's audio channel and falls back to the text channel. With no hub,
                // no connected client or no pending call, the bytes are dropped without any error.
                val client = SessionHolder.hub?.run { audioChannel ?: textChannel }
                if (client != null && client.connected) {
                    client.pendingCall?.send(data.toByteString(offset, length))
                }
            }
        }
    }

    fun sendEvent(event: Event) {
        // The snapshot is taken and cleared before the connection check, so it is used up even
        // when nothing is sent.
        val state = lastPlayerParams?.also {
            lastPlayerParams = null
        } ?: AppParamsPlayer(playCommandType = "Local")
        val pkParams = AppParams(state, "audio")
        val pkCtx = App("com.example.iox", pkParams)
        val pkContext = com.ximalaya.ting.android.car.sdk.ai_extension.dto.Context(pkCtx)
        val packet = EventPacket(event, pkContext)
        synchronized(ConnectionManager) {
            if (ConnectionManager.state == ConnectionState.CONNECTED) {
                // Serialization errors are printed and produce null, and in that case nothing is
                // sent.
                val element: JsonElement? = try {
                    if ((packet as Any) is Map<*, *> || (packet as Any) is List<*>) {
                        XJson.encodeToJsonElement(packet)
                    } else {
                        XJson.json.encodeToJsonElement(EventPacket.serializer(), packet)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                // Only a JSON object or array becomes text; any other element, or null, ends the
                // send silently.
                val text: String? = when (element) {
                    is JsonObject -> XJson.json.encodeToString(JsonObject.serializer(), element)
                    is JsonArray -> XJson.json.encodeToString(JsonArray.serializer(), element)
                    else -> null
                }
                if (text != null) {
                    ConnectionManager.logInfo("send:$text")
                    val hub = SessionHolder.hub
                    if (hub != null) {
                        // Reset before parsing, so a packet whose event fails to parse or is not
                        // tracked leaves no message id from an earlier packet.
                        ConnectionHub.lastMessageId = ""
                        // The event field is pulled back out of the encoded text and decoded with
                        // the hub's Gson. Any failure is caught by runCatching and only skips the
                        // tracking step.
                        val parsed = runCatching {
                            val eventJson = JSONObject(text).optString("event", "")
                            hub.gson.fromJson<ProtocolEvent<*>>(eventJson, EventTypeToken().type)
                        }
                        val protocolEvent = parsed.getOrNull()
                        if (protocolEvent != null) {
                            // Only dialog and speech events update the tracked message id
                            val tracked = if (
                                (protocolEvent.namespace == "ChatXmly" &&
                                    Regex("AgentScene|PlayAIRadio").matches(protocolEvent.name.toString())) ||
                                (protocolEvent.namespace == "Speech" &&
                                    Regex("Recognize|TextQuery|Synthesize").matches(protocolEvent.name.toString()))
                            ) {
                                protocolEvent
                            } else {
                                null
                            }
                            // Regex.matches requires the whole name to match. For example,
                            // namespace Speech with name TextQuery is tracked, while a name of
                            // TextQueryEnd is not.
                            if (tracked != null) {
                                ConnectionHub.lastMessageId = tracked.messageId
                            }
                        }
                        // The text is sent whether or not its event was tracked, as long as the
                        // hub has a text channel.
                        hub.textChannel?.send(text)
                    }
                }
            }
        }
    }

    override fun startRecognize(
        scene: String?,
        conversationId: String?,
        callback: ResultReceiver?
    ): String {
        XSDKLog.i("AIContext", "startRecognize")
        // Unlike startTextQuery, the snapshot is taken before any other step.
        environment.getPlayerState()?.let { state ->
            lastPlayerParams = AppParamsPlayer(
                state.status,
                state.albumId,
                state.id,
                state.itemType,
                "Local"
            )
        }
        val callbackDialogId = UUID.randomUUID().toString()
        // The new queue replaces currentQueue under the instance lock and cancels whichever
        // recognize or text-query queue was current, so starting a dialog ends the previous one's
        // queue.
        val queue = Factories.queueFactory
            .createQueue(
                this,
                callbackDialogId,
                conversationId,
                scene,
                QueueCallbackImpl(callback)
            )
            .also { newQueue ->
                synchronized(this) {
                    currentQueue?.cancel()
                    currentQueue = newQueue
                }
            }
        queue.enqueueRecordTask()
        // Only the IOVCreateAIRadio scene registers an AiRadioDialogSession with
        // ConnectionManager. For any other scene, this method itself acquires no connection.
        if (scene == "IOVCreateAIRadio") {
            val task = AiRadioDialogSession(this, queue, callbackDialogId)
            ConnectionManager.acquireConnection(this, task)
        }
        // The returned id is the one the queue was created with, so the caller can hand it to
        // stopDialog.
        return callbackDialogId
    }

    override fun startTextQuery(
        scene: String?,
        conversationId: String?,
        text: String?,
        callback: ResultReceiver?
    ): String {
        XSDKLog.i("AIContext", "startTextQuery:$text")
        val queryDialogId = UUID.randomUUID().toString()
        val queueCallback = QueueCallbackImpl(callback)
        // Blank text is reported through the callback as -1 and still returns a fresh id. It takes
        // no snapshot, creates no queue and leaves currentQueue untouched.
        if (text.isNullOrBlank()) {
            queueCallback.onError(-1, "text is null or blank")
            return queryDialogId
        }
        environment.getPlayerState()?.let { state ->
            lastPlayerParams = AppParamsPlayer(
                state.status,
                state.albumId,
                state.id,
                state.itemType,
                "Local"
            )
        }
        // Same replacement rule as startRecognize: the earlier queue is cancelled before this one
        // becomes current.
        val queue = Factories.queueFactory
            .createQueue(
                this,
                queryDialogId,
                conversationId,
                scene,
                queueCallback
            )
            .also { newQueue ->
                synchronized(this) {
                    currentQueue?.cancel()
                    currentQueue = newQueue
                }
            }
        queue.enqueueTextQueryTask(text)
        if (scene == "IOVCreateAIRadio") {
            val task = AiRadioDialogSession(this, queue, queryDialogId)
            ConnectionManager.acquireConnection(this, task)
        }
        return queryDialogId
    }

    override fun stopDialog(dialogId: String) {
        // Releases whatever ConnectionManager holds for this dialog id; it does not touch
        // currentQueue.
        ConnectionManager.releaseConnection(dialogId = dialogId)
    }

    override fun subscribeAIRadio(mediaId: String?, callback: ResultReceiver) {
        try {
            // A null mediaId, a Uri without an aiRadioId, or a non-numeric aiRadioId all report
            // -1. The return exits subscribeAIRadio from inside run.
            val radioId = mediaId?.let { Uri.parse(it) }?.aiRadioId?.toLongOrNull()
                ?: run {
                    callback.sendError(
                        errorBundle(
                            errorCode = -1,
                            errorMessage = "mediaId参数格式错误，无法获取AI电台ID"
                        )
                    )
                    return
                }
            // The callback also receives this context, the original mediaId and the subscribe
            // flag, so it can handle the response.
            getAiRadioSubscribeCall(radioId, true).enqueue(
                AiRadioSubscribeCallback(callback, this, mediaId, true)
            )
        } catch (e: Exception) {
            // Code -3 covers exceptions thrown synchronously, such as from Uri parsing or from
            // creating or enqueueing the call.
            callback.sendError(
                errorBundle(
                    errorCode = -3,
                    errorMessage = "订阅AI电台异常",
                    stackTrace = Log.getStackTraceString(e)
                )
            )
        }
    }

    override fun unsubscribeAIRadio(mediaId: String?, callback: ResultReceiver) {
        try {
            val radioId = mediaId?.let { Uri.parse(it) }?.aiRadioId?.toLongOrNull()
                ?: run {
                    callback.sendError(
                        errorBundle(
                            errorCode = -1,
                            errorMessage = "mediaId参数格式错误，无法获取AI电台ID"
                        )
                    )
                    return
                }
            // Unsubscribing is refused with -18, and no request is sent, while the environment
            // reports this radio as playing or back-playing UGC.
            if (environment.isPlayingOrBackPlayingAiRadioUGC(radioId)) {
                callback.sendError(
                    errorBundle(
                        errorCode = -18,
                        errorMessage = "无法取消订阅正在播放的UGC频道"
                    )
                )
                return
            }
            // Uses the same callback type as subscribeAIRadio, with the flag set to false.
            getAiRadioSubscribeCall(radioId, false).enqueue(
                AiRadioSubscribeCallback(callback, this, mediaId, false)
            )
        } catch (e: Exception) {
            callback.sendError(
                errorBundle(
                    errorCode = -3,
                    errorMessage = "取消订阅AI电台异常",
                    stackTrace = Log.getStackTraceString(e)
                )
            )
        }
    }
}
