/*
 * A queue item that starts playback through its AIContext and reports success at once.
 */
package com.ximalaya.ting.android.car.sdk.ai_extension.tasks.play

import com.ximalaya.ting.android.car.sdk.ai_extension.AIContext
import com.ximalaya.ting.android.car.sdk.ai_extension.tasks.queue.BaseQueue

import kotlinx.coroutines.CompletableDeferred

class DefaultPlayTask(val aiContext: AIContext) : BasePlayTask() {

    override fun onStart(queue: BaseQueue, deferred: CompletableDeferred<Boolean>) {
        aiContext.play()
        // The deferred is completed with true right after play() returns, without waiting for any
        // playback outcome.
        deferred.complete(true)
    }


    override fun onCancel() {

    }
}
