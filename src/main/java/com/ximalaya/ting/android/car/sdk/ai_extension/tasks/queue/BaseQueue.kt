/*
 * Base for a dialog queue that acts as a ConnectionAcquirer: it receives directives from the AI
 * gateway and routes each payload type to an overridable hook, which does nothing by default. When
 * the connection comes up, it may send a scene event for known scenes and then flips its connected
 * state flow to true. Subclasses must supply queueEnd, add, cancel and isActive. acquireConnection
 * and releaseConnection hand this queue to ConnectionManager, while sendBytes and sendEvent
 * forward through the AIContext.
 */
package com.ximalaya.ting.android.car.sdk.ai_extension.tasks.queue

import ai.connection.ConnectionManager
import com.ximalaya.ting.android.car.sdk.ai_extension.AIContext
import com.ximalaya.ting.android.car.sdk.ai_extension.XMAiConstants
import com.ximalaya.ting.android.car.sdk.ai_extension.connection.ConnectionAcquirer
import com.ximalaya.ting.android.car.sdk.ai_extension.dto.Directive
import com.ximalaya.ting.android.car.sdk.ai_extension.dto.Event
import com.ximalaya.ting.android.car.sdk.ai_extension.dto.directives.Intent
import com.ximalaya.ting.android.car.sdk.ai_extension.dto.directives.Noop
import com.ximalaya.ting.android.car.sdk.ai_extension.dto.directives.Playlist
import com.ximalaya.ting.android.car.sdk.ai_extension.dto.directives.RecognizeResult
import com.ximalaya.ting.android.car.sdk.ai_extension.dto.directives.Select
import com.ximalaya.ting.android.car.sdk.ai_extension.dto.directives.StartCapture
import com.ximalaya.ting.android.car.sdk.ai_extension.dto.directives.StopCapture
import com.ximalaya.ting.android.car.sdk.ai_extension.dto.directives.Suggestions
import com.ximalaya.ting.android.car.sdk.ai_extension.dto.directives.TTSEnd
import com.ximalaya.ting.android.car.sdk.ai_extension.dto.directives.TTSFinish
import com.ximalaya.ting.android.car.sdk.ai_extension.dto.directives.TTSStart
import com.ximalaya.ting.android.car.sdk.ai_extension.dto.directives.WrittenAnswer
import com.ximalaya.ting.android.car.sdk.ai_extension.dto.events.AgentScene

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

abstract class BaseQueue(
    val aiContext: AIContext,
    dialogId: String,
    val conversationId: String?,
    val scene: String?
) : ConnectionAcquirer {
    /**
     * Exposes the constructor's dialogId as the ConnectionAcquirer property.
     */
    override val dialogId: String = dialogId
    override val isPreemptiveConnection: Boolean = true
    /**
     * Starts as false and is set to true in onConnected. Readers use the read-only
     * connectionStateFlow or isConnected.
     */
    private val _connectionStateFlow = MutableStateFlow(false)

    val connectionStateFlow: StateFlow<Boolean> = _connectionStateFlow.asStateFlow()

    /**
     * 处理AI网关下发的命令
     * */
    override fun onDirective(directive: Directive) {
        // The payload's runtime type picks the hook. Any payload type not listed falls to the
        // empty else branch and is ignored.
        when (val payload = directive.payload) {
            is StopCapture -> {
                onStopCapture()
            }

            is RecognizeResult -> {
                onRecognizeResult(payload)
            }

            is TTSStart -> {
                // A TTSStart whose business is BUSINESS_START or null counts as a real start. Any
                // other business value is treated as abnormal: the end hook fires with a null
                // payload, then the finish hook, and onTTSStart is not called.
                if (payload.business == XMAiConstants.BUSINESS_START || payload.business == null) {
                    // 语音合成开始播放
                    onTTSStart(payload)
                } else {
                    // 异常判断
                    onTTSEnd(null)
                    onTTSFinish()
                }
            }

            is TTSEnd -> {
                // 语音合成结束
                onTTSEnd(payload)
            }

            is TTSFinish -> {
                // 语音合成播放结束
                onTTSFinish()
            }

            is Noop -> {
                // 语音合成播放结束
                onTTSFinish()
                // 对话结束
                queueEnd()
            }

            is Intent -> {
                // A null, empty or whitespace-only intent string is dropped, so onIntent only ever
                // receives non-blank text.
                if (!payload.intent.isNullOrBlank()) {
                    onIntent(payload.intent)
                }
            }

            is WrittenAnswer -> {
                onWrittenAnswer(payload)
            }

            is Playlist -> {
                onPlaylist(payload)
            }

            is StartCapture -> {
                // StartCapture closes out any TTS in progress the same way as an abnormal
                // TTSStart: onTTSEnd(null), then onTTSFinish.
                onTTSEnd(null)
                onTTSFinish()
            }

            is Suggestions -> {
                // A null suggestions list is skipped. An empty list is still forwarded.
                payload.suggestions?.let {
                    onSuggestions(it)
                }
            }

            is Select -> {
                onSelect(payload)
            }

            else -> {

            }
        }
    }

    /***
     * 建立连接时
     * */
    override fun onConnected() {
        // Only three scene values produce an event: "IOVSearch" and "IOVSearchAPK" map to
        // expectReplyType "10011", and "IOVCreateAIRadio" maps to "10010" with isAiFmCreateDialog
        // set. A null or any other scene yields null, so no event is sent.
        val agentScene = when (scene) {
            "IOVSearch",
            "IOVSearchAPK" -> {
                AgentScene(expectReplyType = "10011", scene = scene)
            }
            "IOVCreateAIRadio" -> {
                AgentScene(
                    expectReplyType = "10010",
                    scene = scene,
                    isAiFmCreateDialog = true
                )
            }
            else -> null
        }
        // The scene event is sent before the connected flag is set, so the flag becomes true only
        // after this send has been issued.
        agentScene?.let {
            aiContext.sendEvent(Event(payload = agentScene))
        }
        // Marks the queue as connected for collectors of connectionStateFlow and for isConnected.
        _connectionStateFlow.value = true
    }

    /**
     * EV按压停止
     * */
    open fun onStopCapture() {

    }

    /***
     * 语音识别结果
     * */
    open fun onRecognizeResult(payload: RecognizeResult) {
        // 语音识别结果
    }

    /**
     * 语音合成
     * */
    open fun onTTSStart(payload: TTSStart) {}

    /**
     * 语音合成结束
     * */
    open fun onTTSEnd(payload: TTSEnd?) {}

    /**
     * 语音合成播放停止
     * */
    open fun onTTSFinish() {}

    /**
     * Intent 结果
     * */
    open fun onIntent(intent: String) {
    }

    /**
     * 文字直上
     * */
    open fun onWrittenAnswer(payload: WrittenAnswer) {
    }

    open fun onPlaylist(playlist: Playlist) {
    }

    open fun onSuggestions(suggestions: List<String>) {}

    open fun onSelect(select: Select) {

    }


    open fun onPlayTTS(text: String?) {

    }


    /**
     * Invoked from onDirective on a Noop payload, right after onTTSFinish.
     */
    abstract fun queueEnd()


    abstract fun add(item: QueueItem)

    abstract fun cancel()

    open fun enqueueTextQueryTask(text: String) {

    }

    open fun onAiRadioNeedMultiTurn() {}

    open fun enqueueRecordTask() {}

    open fun enqueuePlayTask() {}

    abstract fun isActive(): Boolean


    override fun onCanceled() {
    }

    /**
     * Passes both the AIContext and this queue to ConnectionManager. releaseConnection passes only
     * the queue, so the same instance must be used for both calls.
     */
    fun acquireConnection() {
        ConnectionManager.acquireConnection(aiContext, this)
    }

    fun releaseConnection() {
        ConnectionManager.releaseConnection(this)
    }

    /**
     * 连接状态
     */
    fun isConnected() = connectionStateFlow.value

    override fun onConnectionError() {

    }

    /**
     * Forwards the slice of data from offset for length bytes, with this queue given as the
     * sender.
     */
    fun sendBytes(data: ByteArray, offset: Int, length: Int) {
        aiContext.sendBytes(this, data, offset, length)
    }

    fun sendEvent(event: Event) {
        aiContext.sendEvent(event)
    }


    open fun onPreparePlayerForAiRadio(mediaId: String, title: String?) {

    }
}
