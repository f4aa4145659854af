/*
 * Sends the text as a query once the queue reports a connection, then settles the queue's
 * deferred: false on success, a QueueException on timeout or failure; onCancel stops the wait.
 */
package com.ximalaya.ting.android.car.sdk.ai_extension.tasks.text_query

import com.ximalaya.ting.android.car.sdk.ai_extension.tasks.QueueException
import com.ximalaya.ting.android.car.sdk.ai_extension.tasks.queue.BaseQueue
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

class DefaultTextQueryTask(val text: String) : BaseTextQueryTask() {

    /**
     * A private scope with a plain Job, so onCancel cancels only this task's coroutine.
     */
    private val mScope = CoroutineScope(Job())

    override fun onStart(queue: BaseQueue, deferred: CompletableDeferred<Boolean>) {
        mScope.launch {
            runCatching {
                // The 10,000 ms limit covers both the wait for a connection and the send.
                withTimeout(TIMEOUT) {
                    // Wait until the queue reports a connection before sending
                    queue.connectionStateFlow.first { connected -> connected }
                    sendTextQueryEvent(queue, text)
                }
            }.onSuccess {
                deferred.complete(false)
            }.onFailure {
                val e = when (it) {
                    is TimeoutCancellationException -> {
                        QueueException(-3, "send text query timeout")
                    }
                    else -> {
                        // Also reached when onCancel cancels the scope, so cancellation ends as
                        // code -1.
                        QueueException(-1, cause = it)
                    }
                }
                deferred.completeExceptionally(e)
            }
        }
    }

    override fun onCancel() {
        mScope.cancel()
    }

    companion object {
        /**
         * Milliseconds, as withTimeout expects.
         */
        const val TIMEOUT: Long = 10 * 1000

    }
}
