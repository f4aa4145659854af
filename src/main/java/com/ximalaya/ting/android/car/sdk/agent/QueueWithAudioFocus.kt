/*
 * Runs queued items one at a time on a background coroutine while holding audio focus. add()
 * pushes items into an unbounded channel, and the loop started in init takes each item, requests
 * focus once before the first one, calls onStart and suspends until the item completes its
 * deferred. A false result, a receive timeout, cancel(), focus loss or queueEnd() draining the
 * channel all end the loop. The finally block then gives up focus and reports onEnd, but only if
 * focus was requested.
 */
package com.ximalaya.ting.android.car.sdk.agent

import android.content.Context
import android.util.Log
import com.ximalaya.ting.android.car.sdk.agent.focus.UnrecoverableAudioFocusManager
import com.ximalaya.ting.android.car.sdk.agent.focus.UnrecoverableAudioFocusManagerFactory
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedReceiveChannelException
import kotlinx.coroutines.channels.consume

/**
 * 里面的任务执行，默认为同步执行。同步执行失败的条件：取消、自行失败
 */
class QueueWithAudioFocus(context: Context, private val queueCallBack: QueueCallBack? = null) : UnrecoverableAudioFocusManager.OnAudioFocusLostListener {
    companion object {
        /**
         * Shared by all instances, so each queue gets a distinct number (1, 2, …) in its log tag.
         */
        private var index: AtomicInteger = AtomicInteger(0)
        /**
         * Status passed to onProgress right after an item's onStart returns.
         */
        private const val TASK_START = 1
    }

    interface QueueCallBack {
        fun onAudioFocusLost()
        fun onProgress(taskFlag: String, taskStatus: Int)
        fun onEnd()
    }

    interface QueueItem {
        fun getItemFlag(): String = ""

        /**
         * @param queue 当前队列
         * @param deferred true：执行成功，false：执行失败
         */
        fun onStart(queue: QueueWithAudioFocus, deferred: CompletableDeferred<Boolean>)

        /**
         * 任务被取消了
         */
        fun onCancel()

        /**
         * 任务执行完成，到下一个任务的最后超时时间
         */
        fun getTimeoutAfterThis(): Long {
            // Milliseconds, because the value is passed straight to withTimeout for the next
            // receive.
            return 10000
        }
    }

    private val mIndex: Int = index.addAndGet(1)
    /**
     * When the channel is cancelled, for example by consume after the loop ends, items still
     * waiting in it get onCancel.
     */
    internal val queue: Channel<QueueItem> = Channel(Channel.UNLIMITED, onUndeliveredElement = { it.onCancel() })

    /**
     * Parent of the consumer coroutine, so cancelling mScope stops the loop.
     */
    private val mJob: CompletableJob = Job()
    private val mScope: CoroutineScope = CoroutineScope(mJob)
    private val audioFocusManager: UnrecoverableAudioFocusManager = UnrecoverableAudioFocusManagerFactory.getUnrecoverableAudioFocusManager(context.applicationContext, this)

    private fun queueLog(msg: String) {
        Log.i("XMLY-queue-$mIndex", msg)
    }

    init {
        mScope.launch(Dispatchers.Default) {
            // 拿最前面的 chunk (如果 block 前到 channel 中没有数据，这里会阻塞，知道有 chunk 做为数据返回)
            var hasRequestFocus = false
            // Makes the wait for the first item practically unbounded. After an item finishes, its
            // getTimeoutAfterThis (10000 by default) limits how long to wait for the next one.
            var curWaitTimeout: Long = Long.MAX_VALUE / 10
            try {
                queue.consume {
                    try {
                        while (true) {
                            val curQueueItem = withTimeout(curWaitTimeout) {
                                queue.receive()
                            }
                            if (!hasRequestFocus) {
                                if (!audioFocusManager.requestAudioFocus()) {
                                    queueLog("获取焦点失败")
                                    // Cancelling does not stop at once. hasRequestFocus still
                                    // becomes true, and ensureActive then throws, so this item
                                    // gets onCancel and the finally block abandons focus and calls
                                    // onEnd.
                                    mScope.cancel()
                                }
                                hasRequestFocus = true
                            }
                            val execResult = try {
                                ensureActive()
                                val deferred = CompletableDeferred<Boolean>()
                                // The item must complete the deferred; otherwise the loop waits
                                // here until the scope is cancelled.
                                curQueueItem.onStart(this@QueueWithAudioFocus, deferred)
                                queueCallBack?.onProgress(curQueueItem.getItemFlag(), TASK_START)
                                queueLog("$curQueueItem, 当前正在阻塞， waiting")
                                deferred.await()
                            } catch (err: CancellationException) {
                                // Covers cancellation while waiting for the deferred, so the
                                // running item hears about it before the exception ends the loop.
                                curQueueItem.onCancel()
                                queueLog(err.toString())
                                throw err
                            }
                            queueLog("$curQueueItem, 执行完成，result: $execResult")
                            if (!execResult) {
                                // 说明当前这个 item 执行失败了
                                queueLog("当前任务执行失败之类的原因，要求终止队列")
                                // Leaving the loop ends consume, which cancels the channel, so the
                                // remaining items get onCancel.
                                break
                            }
                            curWaitTimeout = curQueueItem.getTimeoutAfterThis()
                        }
                    } catch (e: ClosedReceiveChannelException) {
                        queueLog("队列被关闭：$e")
                    }
                }
            } finally {
                if (hasRequestFocus) {
                    queueLog("abandonFocusImmediately")
                    audioFocusManager.abandonFocusImmediately()
                    // 说明当前队列已经执行完成
                    queueCallBack?.onEnd()
                }
            }
        }
    }


    fun add(item: QueueItem) {
        queueLog("add: ${item.getItemFlag()}")
        // With an unlimited channel this fails only after close or cancel, and the result is not
        // checked.
        queue.trySend(item)
    }

    fun cancel() {
        queueLog("cancel")
        mScope.cancel()
    }

    override fun onAudioFocusLost() {
        queueLog("onAudioFocusLost")
        queueCallBack?.onAudioFocusLost()
        mScope.cancel()
    }

    fun queueEnd() {
        queueLog("queueEnd")
        // Items already added still run; receive throws ClosedReceiveChannelException once they
        // are drained.
        queue.close()
    }
}
