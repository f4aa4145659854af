/*
 * Default IQueueFactory that builds a new DefaultQueue on each call, passing every argument
 * through unchanged. It is open, so a subclass can return a different BaseQueue.
 */
package com.ximalaya.ting.android.car.sdk.ai_extension.tasks.queue

import com.ximalaya.ting.android.car.sdk.ai_extension.AIContext

open class DefaultQueueFactory : IQueueFactory {
    override fun createQueue(
        aiContext: AIContext,
        dialogId: String,
        conversationId: String?,
        scene: String?,
        callback: QueueCallback?
    ): BaseQueue {
        return DefaultQueue(
            aiContext,
            dialogId,
            conversationId,
            scene,
            callback
        )
    }
}
