/*
 * Runs one voice-assistant dialog as a serial queue of tasks (recording, text query, TTS playback,
 * media playback) that a single coroutine consumes in order. Each task gets a CompletableDeferred
 * and must complete it; returning true ends the queue, false moves on to the next item. Server
 * callbacks feed the queue: streamed TTS audio is grouped into fragments and handed to play-TTS
 * tasks, and a playlist's play task is held back until a TTS task or the queue end enqueues it.
 * Cancel paths cancel the scope with a QueueException cause, which the consumer reports through
 * the callback with its code.
 */
package com.ximalaya.ting.android.car.sdk.ai_extension.tasks.queue

import androidx.core.os.bundleOf

import com.ximalaya.ting.android.car.sdk.ai_extension.AIContext
import com.ximalaya.ting.android.car.sdk.ai_extension.Factories
import com.ximalaya.ting.android.car.sdk.ai_extension.XMAiConstants
import com.ximalaya.ting.android.car.sdk.ai_extension.dto.directives.Playlist
import com.ximalaya.ting.android.car.sdk.ai_extension.dto.directives.RecognizeResult
import com.ximalaya.ting.android.car.sdk.ai_extension.dto.directives.Select
import com.ximalaya.ting.android.car.sdk.ai_extension.dto.directives.TTSEnd
import com.ximalaya.ting.android.car.sdk.ai_extension.dto.directives.TTSStart
import com.ximalaya.ting.android.car.sdk.ai_extension.dto.directives.WrittenAnswer
import com.ximalaya.ting.android.car.sdk.ai_extension.tasks.QueueException
import com.ximalaya.ting.android.car.sdk.ai_extension.tasks.play.BasePlayTask
import com.ximalaya.ting.android.car.sdk.ai_extension.tasks.record.BaseRecordTask
import com.ximalaya.ting.android.car.sdk.ai_extension.tasks.text_query.BaseTextQueryTask
import com.ximalaya.ting.android.car.sdk.ai_extension.tasks.tts.BasePlayTTSTask
import com.ximalaya.ting.android.car.sdk.ai_extension.tasks.tts.TTSFragment
import com.ximalaya.ting.android.car.sdk.utils.XSDKLog

import java.nio.channels.ClosedChannelException
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedReceiveChannelException
import kotlinx.coroutines.channels.consume

abstract class BaseDefaultQueue(
    aiContext: AIContext,
    dialogId: String,
    conversationId: String?,
    scene: String?,
    private val queueCallBack: QueueCallback? = null
) : BaseQueue(aiContext, dialogId, conversationId, scene) {

    companion object {
        /**
         * Shared across instances so that each queue gets its own number in its log tag.
         */
        private var index = AtomicInteger(0)
    }

    /**
     * The first instance gets 1, the next 2, and so on, giving tags such as "Queue-1".
     */
    private val mIndex = index.addAndGet(1)
    private val context = aiContext.context
    /**
     * Items still buffered when the channel is cancelled, such as when consume exits, get onCancel
     * so they can release what they hold.
     */
    internal val queue = Channel<QueueItem>(Channel.UNLIMITED, onUndeliveredElement = { task ->
        task.onCancel()
    })

    private val mJob = Job()
    private val mScope = CoroutineScope(mJob)
    private val mConsumeJob: Job

    private var mPendingPlayTask: BasePlayTask? = null
    private var mActivePlayTTSTask: BasePlayTTSTask? = null
    private var mActiveTTSFragment: TTSFragment? = null
    private var mRecordTask: BaseRecordTask? = null

    private fun eLog(string: String) {
        XSDKLog.e("Queue-$mIndex", string)
    }

    private fun iLog(string: String) {
        XSDKLog.i("Queue-$mIndex", string)
    }

    init {
        // Runs queued items one after another, waiting for each one to report completion
        mConsumeJob = mScope.launch(Dispatchers.Default) {
            // Audio focus and the connection are taken lazily before the first task, and only a
            // held focus is given back in finally.
            var focusHeld = false
            try {
                iLog("队列开始执行，dialogId: $dialogId")
                queue.consume {
                    try {
                        // The first item is awaited with a very large bound. Each later wait uses
                        // the timeout that the previous task sets in timeoutAfterThis.
                        var timeoutAfter = Long.MAX_VALUE / 10
                        var task = withTimeout(timeoutAfter) {
                            queue.receive()
                        }
                        while (true) {
                            if (!focusHeld) {
                                if (!requestAudioFocus()) {
                                    iLog("获取焦点失败")
                                    // Cancelling the channel also runs onCancel for every buffered
                                    // item. The IllegalStateException then falls into the generic
                                    // branch below and is reported as -1.
                                    queue.cancel()
                                    task.onCancel()
                                    throw IllegalStateException("audio focus request failed")
                                }
                                focusHeld = true
                                // Runs as a child of the consumer, so it does not delay the first
                                // task.
                                launch(Dispatchers.Default) { acquireConnection() }
                            }
                            val result: Boolean
                            try {
                                // Stops before starting a task if the scope has already been
                                // cancelled.
                                ensureActive()
                                val complete = CompletableDeferred<Boolean>()
                                task.onStart(this@BaseDefaultQueue, complete)
                                if (task is BaseRecordTask) {
                                    // State numbers as set here: 1 while recording, 2 during a
                                    // text query and after recording, 3 during TTS playback, 4 on
                                    // a normal end, 5 after an error has been reported.
                                    mState = 1
                                } else if (task is BasePlayTTSTask) {
                                    mState = 3
                                } else if (task is BaseTextQueryTask) {
                                    mState = 2
                                }
                                iLog("$task, 当前正在阻塞， waiting")
                                // Suspends until the task completes the deferred. Cancelling the
                                // scope throws here, which reaches the catch below.
                                result = complete.await()
                                if (task is BaseRecordTask) {
                                    mState = 2
                                }
                            } catch (e: CancellationException) {
                                // Lets the running task stop itself before the cancellation
                                // propagates.
                                task.onCancel()
                                iLog(e.toString())
                                throw e
                            }
                            iLog("$task, 执行完成，result: $result")
                            if (result) {
                                iLog("任务要求终止队列")
                                mState = 4
                                break
                            }
                            timeoutAfter = task.timeoutAfterThis
                            task = withTimeout(timeoutAfter) {
                                queue.receive()
                            }
                        }
                    } catch (e: Throwable) {
                        // A closed channel comes from queueEnd closing the queue once every
                        // buffered item has been received, and counts as a normal end.
                        if (e is ClosedChannelException || e is ClosedReceiveChannelException) {
                            iLog("channel closed")
                            mState = 4
                        } else {
                            if (e is QueueException) {
                                eLog("queue exception:${e.code},${e.message}")
                                queueCallBack?.onError(e.code, e.message)
                            } else if (e is TimeoutCancellationException) {
                                eLog("timeout")
                                queueCallBack?.onError(-3, e.message)
                            } else if (e is CancellationException) {
                                // The cancel methods wrap a QueueException as the cause. For
                                // example, cancel() surfaces here as code -6 and
                                // onConnectionError() as -7.
                                val queueException =
                                    e.cause.takeIf { it is QueueException } as QueueException?
                                if (queueException != null) {
                                    eLog("cancel by queue exception:${queueException.code},${queueException.message}")
                                    queueCallBack?.onError(queueException.code, queueException.message)
                                } else {
                                    iLog("cancelled")
                                    mState = 4
                                    // A plain cancellation is not reported as an error. It is
                                    // rethrown so the job ends cancelled.
                                    throw e
                                }
                            } else {
                                eLog("exception：${e.stackTraceToString()}")
                                queueCallBack?.onError(-1, e.message)
                            }
                            mState = 5
                        }
                    }
                }
            } finally {
                iLog("queue complete，dialogId: $dialogId")
                if (focusHeld) {
                    iLog("abandonFocusImmediately")
                    abandonAudioFocus()
                }
                releaseConnection()
            }
        }
    }

    abstract fun requestAudioFocus(): Boolean

    abstract fun abandonAudioFocus()


    /**
     * The callback hears only real changes: setting 2 twice notifies once.
     */
    private var mState = 0
        set(value) {
            val changed = value != field
            field = value
            if (changed) {
                queueCallBack?.onStateChanged(value)
            }
        }


    override fun enqueuePlayTask() {
        // Play tasks, text queries and recordings are each appended to the end of the queue.
        add(Factories.playTaskFactory.createPlayTask(aiContext))
    }

    override fun enqueueTextQueryTask(text: String) {
        add(Factories.textQueryTaskFactory.createTextQueryTask(context, text))
    }

    override fun enqueueRecordTask() {
        add(Factories.recordTaskFactory.createRecordTask(context).also {
            // Kept so that stop-capture and recognition results can be routed to the recording.
            mRecordTask = it
        })
    }

    override fun onTTSStart(payload: TTSStart) {
        // Starts a new fragment that collects the binary audio messages arriving until onTTSEnd.
        mActiveTTSFragment = TTSFragment(payload)
    }

    override fun onTTSEnd(payload: TTSEnd?) {
        mActiveTTSFragment?.apply {
            if (!added) {
                eLog("tts fragment not be added:$tag")
            }
        }
        // A fragment that never received more than one write was never handed to a play task. It
        // is logged above and still ended.
        mActiveTTSFragment?.end()
        mActiveTTSFragment = null
    }

    override fun onStopCapture() {
        mRecordTask?.stopCapture()
    }

    override fun onCanceled() {
        // The codes used by the cancel paths are -5, -6, -7, -8 and -14. The consumer's
        // CancellationException branch reports them through onError.
        val e = QueueException(-8)
        mScope.cancel(
            CancellationException(e.toString()).also {
                it.initCause(e)
            })
    }

    override fun onConnectionError() {
        iLog("cancel queue for connection error")
        val e = QueueException(-7)
        mScope.cancel(
            CancellationException(e.toString()).also {
                it.initCause(e)
            })
    }

    override fun onPlayTTS(text: String?) {
        queueCallBack?.onPlayTTS(text)
    }

    override fun onSelect(select: Select) {
        queueCallBack?.onSelect(select)
    }

    override fun onSuggestions(suggestions: List<String>) {
        queueCallBack?.onSuggestions(suggestions)
    }

    override fun onWrittenAnswer(payload: WrittenAnswer) {
        // An answer with no business value forwards its text. A plan with aigc set to true cancels
        // the queue with -14. A part finishes the current TTS task.
        if (payload.business == null) {
            queueCallBack?.onWrittenAnswer(payload.text)
        } else if (payload.business == XMAiConstants.BUSINESS_PLAN) {
            if (payload.aigc == true) {
                val e = QueueException(-14)
                mScope.cancel(
                    CancellationException(e.toString()).also {
                        it.initCause(e)
                    })
            }
        } else if (payload.business == XMAiConstants.BUSINESS_PART) {
            onTTSFinish()
        }
    }

    override fun onBinaryMessage(message: ByteArray) {
        iLog("onBinaryMessage:${message.size}")
        // Audio with no open fragment is dropped.
        val activeTTSTask = mActiveTTSFragment ?: return
        activeTTSTask.write(message)
        // A fragment is handed over only once, after its second write. For example, wroteCount 2
        // triggers it and later writes only append.
        if (!activeTTSTask.added && activeTTSTask.wroteCount > 1) {
            activeTTSTask.added = true
            // Runs on the main thread, so the TTS task fields are changed from one thread here and
            // in onTTSFinish.
            mScope.launch(Dispatchers.Main.immediate) {
                // A new play-TTS task is created and enqueued when none exists or the current one
                // refuses more fragments.
                if (mActivePlayTTSTask == null || mActivePlayTTSTask?.canAddTTS() != true) {
                    mActivePlayTTSTask =
                        Factories.playTTSTaskFactory.createPlayTTSTask(context).also {
                            add(it)
                        }
                    // The held play task goes in right after the new TTS task, so media playback
                    // starts after that speech.
                    mPendingPlayTask?.let {
                        add(it)
                        mPendingPlayTask = null
                    }
                }
                mActivePlayTTSTask?.addTTSFragment(activeTTSTask)
            }
        }
    }

    override fun queueEnd() {
        iLog("queueEnd")
        // A still-held play task is enqueued before closing, so it runs as the last item.
        mPendingPlayTask?.let {
            add(it)
        }
        mPendingPlayTask = null
        // Closing lets the consumer drain the remaining items and then end with state 4.
        queue.close()
    }

    override fun onTTSFinish() {
        mScope.launch(Dispatchers.Main.immediate) {
            // Lets the current play-TTS task finish once its fragments are played. The next
            // fragment then creates a new task.
            mActivePlayTTSTask?.end()
            mActivePlayTTSTask = null
        }
    }

    override fun onAiRadioNeedMultiTurn() {
        queueCallBack?.onAiRadioNeedMultiTurn()
    }

    override fun onPreparePlayerForAiRadio(mediaId: String, title: String?) {
        queueCallBack?.onPreparePlayerForAiRadio(mediaId, title)
    }

    override fun onRecognizeResult(payload: RecognizeResult) {
        mRecordTask?.onRecognizeResult(payload)
        // An endFlag of 1 is passed on as the final-result flag.
        queueCallBack?.onRecognizeResult(payload.text, payload.endFlag == 1, payload.endType)
    }

    override fun onIntent(intent: String) {
        queueCallBack?.onIntent(intent)
    }

    override fun onPlaylist(playlist: Playlist) {
        queueCallBack?.onPlaylist(playlist.mediaItems, playlist.contentType, playlist.command?.let { ArrayList(it) })
        // Only a command list containing "play" with a non-blank first media id prepares the
        // player and holds a play task for later enqueueing.
        if (playlist.command?.contains("play") == true) {
            val mediaId = playlist.mediaItems.getOrNull(0)?.mediaId
            if (!mediaId.isNullOrBlank()) {
                aiContext.prepare(mediaId, bundleOf())
                mPendingPlayTask = Factories.playTaskFactory.createPlayTask(aiContext)
            }
        }
    }

    override fun cancel() {
        iLog("cancel")
        val e = QueueException(-6)
        mScope.cancel(
            CancellationException(e.toString()).also {
                it.initCause(e)
            })
    }

    fun cancelByAudioFocusLost() {
        iLog("cancelByAudioFocusLost")
        val e = QueueException(-5)
        mScope.cancel(
            CancellationException(e.toString()).also {
                it.initCause(e)
            })
    }

    override fun add(item: QueueItem) {
        iLog("add")
        // With unlimited capacity, trySend fails only after the channel is closed or cancelled,
        // and its result is not checked here.
        queue.trySend(item)
    }

    override fun isActive(): Boolean {
        // Reports whether the consumer coroutine is still running, not whether the channel is
        // open.
        return mConsumeJob.isActive
    }
}
