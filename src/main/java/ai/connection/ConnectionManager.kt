/*
 * Process-wide owner of the single server connection, shared by acquirers grouped by dialog id.
 * When the state is RELEASED, the first acquirer passed to acquireConnection builds a
 * ConnectionHub in SessionHolder and starts its channels. releaseConnection tears the hub down
 * once no acquirer remains. Channel callbacks move the state machine and fan connect, directive
 * and binary events out to acquirers. All entry points are @Synchronized on this object, so
 * setState and its nested releaseConnection call run under one lock.
 */
package ai.connection

import com.ximalaya.ting.android.car.sdk.ai_extension.AIContext
import com.ximalaya.ting.android.car.sdk.ai_extension.connection.ConnectionAcquirer
import com.ximalaya.ting.android.car.sdk.ai_extension.dto.DirectivePacket
import com.ximalaya.ting.android.car.sdk.cache.AiRadioCache
import com.ximalaya.ting.android.car.sdk.utils.XJson
import com.ximalaya.ting.android.car.sdk.utils.XSDKLog
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.serialization.builtins.nullable

object ConnectionManager : ConnectionListener, ActionLock {

    /**
     * Acquirers keyed by dialog id. A dialog's entry is dropped when its set empties, so an empty
     * map means nobody holds the connection.
     */
    private val acquirersByDialog: MutableMap<String, MutableSet<ConnectionAcquirer>> = mutableMapOf()
    var state = ConnectionState.RELEASED
        private set

    /**
     * Dialog whose TTS audio is streaming, set by a Speech ttsStart directive and cleared by
     * ttsEnd. Binary frames go only to this dialog.
     */
    private var activeBinaryDialogId: String? = null

    @Synchronized
    fun acquireConnection(aiContext: AIContext, acquirer: ConnectionAcquirer) {
        // A preemptive acquirer cancels and drops the acquirers of every other dialog, keeping
        // those of its own dialog.
        if (acquirer.isPreemptiveConnection) {
            logInfo("抢占连接申请者 ${acquirer.dialogId} 进入，清空dialogId不一样的申请者")
            val it = acquirersByDialog.iterator()
            while (it.hasNext()) {
                val next = it.next()
                if (next.key != acquirer.dialogId) {
                    next.value.forEach {
                        runCatching {
                            it.onCanceled()
                        }.onFailure {
                            logError("通知申请者取消时发生错误: ${it.stackTraceToString()}")
                        }
                    }
                    it.remove()
                }
            }
        }
        // This is checked after preemption, so a preemptive acquirer of a new dialog counts as the
        // first one and can restart a RELEASED connection.
        val isFirstAcquirer = acquirersByDialog.isEmpty()
        val acquirers =
            acquirersByDialog.getOrPut(acquirer.dialogId) { CopyOnWriteArraySet() }
        acquirers.add(acquirer)
        // A late acquirer on a live connection is told at once. This call has no runCatching, so
        // an exception from it reaches the caller.
        if (state == ConnectionState.CONNECTED) {
            acquirer.onConnected()
        }
        if (!isFirstAcquirer) {
            return
        }
        if (state != ConnectionState.RELEASED) {
            return
        }
        setState(ConnectionState.INITIALIZING)
        // 初始化连接实例
        val environment = aiContext.environment
        // Without init params the state returns to RELEASED. setState then sends onConnectionError
        // to every acquirer, including the one just added, and clears the map.
        val initParams = environment.getInitParams() ?: run {
            setState(ConnectionState.RELEASED)
            return
        }
        val applicationContext = environment.context!!
        val config = ConnectionConfigFactory.create(initParams, applicationContext)
        SessionHolder.hub = ConnectionHub(config)
        SessionHolder.request = aiContext to initParams
        SessionHolder.hub?.run {
            // Both state and message listeners are attached before any handler message is posted,
            // so the first callbacks reach this manager.
            textChannel?.addListener(this@ConnectionManager)
            audioChannel?.addListener(this@ConnectionManager)
        }

        // 建立连接
        SessionHolder.hub?.run {
            textChannel?.addMessageListener(this@ConnectionManager)
            audioChannel?.addMessageListener(this@ConnectionManager)
        }
        setState(ConnectionState.CONNECTING)
        // Each channel's handler receives message 8 and then message 1, in that order.
        SessionHolder.hub?.run {
            textChannel?.handler?.run {
                sendEmptyMessage(8)
                sendEmptyMessage(1)
            }
            audioChannel?.handler?.run {
                sendEmptyMessage(8)
                sendEmptyMessage(1)
            }
        }
    }

    @Synchronized
    fun releaseConnection(acquirer: ConnectionAcquirer? = null, dialogId: String? = null) {
        // Passing an acquirer removes it without onCanceled. Passing a dialogId drops and cancels
        // that dialog's whole group. With neither argument, only the teardown check below runs.
        if (acquirer != null) {
            acquirersByDialog[acquirer.dialogId]?.remove(acquirer)
            if (acquirersByDialog[acquirer.dialogId]?.isEmpty() == true) {
                acquirersByDialog.remove(acquirer.dialogId)
            }
        } else if (dialogId != null) {
            logInfo("release dialog:$dialogId")
            acquirersByDialog.remove(dialogId)?.forEach {
                runCatching {
                    it.onCanceled()
                }.onFailure {
                    logError("通知申请者取消时发生错误: ${it.stackTraceToString()}")
                }
            }
        }
        // Teardown happens only when no acquirer is left and the state is not already RELEASED.
        if (!acquirersByDialog.isEmpty()) {
            return
        }
        if (state == ConnectionState.RELEASED) {
            return
        }
        // setState(RELEASED) re-enters this method with no arguments. That nested call returns at
        // the RELEASED check, and then the teardown below runs.
        setState(ConnectionState.RELEASED)

        // 断连
        SessionHolder.hub?.run {
            textChannel?.let { channel ->
                synchronized(channel.listeners) {
                    channel.listeners.remove(this@ConnectionManager)
                }
            }
            audioChannel?.let { channel ->
                synchronized(channel.listeners) {
                    channel.listeners.remove(this@ConnectionManager)
                }
            }
        }
        SessionHolder.request = null

        SessionHolder.hub?.run {
            textChannel?.handler?.sendEmptyMessage(9)
            audioChannel?.handler?.sendEmptyMessage(9)
            ConnectionCache.value = ""
        }
    }

    @Synchronized
    override fun onConnected() {
        // Acquirers that registered while CONNECTING are notified here. Each failure is logged
        // separately, so one failing acquirer does not stop the rest.
        setState(ConnectionState.CONNECTED)
        acquirersByDialog.values.forEach { acquirers ->
            acquirers.forEach {
                runCatching { it.onConnected() }.onFailure {
                    logError("onConnected error:${it.stackTraceToString()}")
                }
            }
        }
    }

    @Synchronized
    override fun onDisconnected() {
        // Through setState, this sends onConnectionError to every acquirer and then calls
        // releaseConnection, which moves the state on to RELEASED and tears down the hub.
        setState(ConnectionState.DISCONNECTED)
    }

    @Synchronized
    override fun onError() {
        setState(ConnectionState.DISCONNECTED)
    }

    @Synchronized
    override fun onTextMessage(message: String) {
        logInfo("onTextMessage:$message")
        runCatching {
            // Because runCatching is inline, a null packet or directive returns from onTextMessage
            // itself. A decode exception is logged by onFailure instead.
            val rsp =
                XJson.json.decodeFromString(DirectivePacket.serializer().nullable, message)?.directive
                    ?: return
            val dialogId = rsp.dialogId
            try {
                val messageId = rsp.messageId
                // The thread-local is cleared first so a context from an earlier message cannot
                // carry over. It is set only when both ids are non-blank.
                DirectiveContext.current.remove()
                if (dialogId != null && dialogId.isNotBlank() && messageId != null && messageId.isNotBlank()) {
                    DirectiveContext.current.set(DirectiveContext(dialogId, messageId))
                }
                // Acquirers can read the context during onDirective on this thread, for example
                // through DirectiveBundles. A null or unknown dialogId reaches no acquirer.
                acquirersByDialog[dialogId]?.forEach {
                    runCatching {
                        it.onDirective(rsp)
                    }.onFailure {
                        logError("handle directive error:${it.stackTraceToString()}")
                    }
                }
            } finally {
                // 无论如何都要移除
                DirectiveContext.current.remove()
            }
            // Tracking happens after dispatch. A ttsStart for dialog d routes later binary frames
            // to d until ttsEnd; a ttsStart without a dialogId leaves frames unrouted.
            when (rsp.namespace to rsp.name) {
                "Speech" to "ttsStart" -> {
                    activeBinaryDialogId = dialogId
                    logInfo("activeBinaryDialogId:$activeBinaryDialogId")
                }
                "Speech" to "ttsEnd" -> {
                    activeBinaryDialogId = null
                }
            }
        }.onFailure {
            logError("onTextMessageError:${it.stackTraceToString()}")
        }
    }

    @Synchronized
    override fun onBinaryMessage(message: ByteArray) {
        logInfo("onBinaryMessage:${message.size}")
        // Frames arriving outside a ttsStart/ttsEnd span are dropped.
        val dialogId = activeBinaryDialogId ?: return
        acquirersByDialog[dialogId]?.forEach {
            runCatching {
                it.onBinaryMessage(message)
            }.onFailure {
                logError("handle binary message error:${it.stackTraceToString()}")
            }
        }
    }

    /**
     * The field is written even when unchanged, but side effects run only on a real transition.
     * DISCONNECTED or RELEASED invalidates AiRadioCache, sends onConnectionError to all acquirers,
     * empties the map and calls releaseConnection(). From DISCONNECTED, that call sets RELEASED,
     * whose own nested call finds RELEASED and returns.
     */
    private fun setState(newState: ConnectionState) {
        val changed = state != newState
        state = newState
        if (!changed) {
            return
        }
        logInfo("state change to :$newState")
        if (newState == ConnectionState.DISCONNECTED || newState == ConnectionState.RELEASED) {
            AiRadioCache.invalidate()
            acquirersByDialog.values.forEach { acquirers ->
                acquirers.forEach {
                    runCatching { it.onConnectionError() }.onFailure { e ->
                        logError("onDisconnected error:${e.stackTraceToString()}")
                    }
                }
            }
            acquirersByDialog.clear()
            releaseConnection()
        }
    }

    fun logInfo(message: String) {
        XSDKLog.i("ConnectionManager", message)
    }

    private fun logError(message: String) {
        XSDKLog.e("ConnectionManager", message)
    }

}
