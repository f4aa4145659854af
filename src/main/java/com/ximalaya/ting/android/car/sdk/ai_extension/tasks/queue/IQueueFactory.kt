/*
 * Contract for creating the BaseQueue that handles one dialog, given its context, dialog and
 * conversation ids, scene and optional callback.
 */
package com.ximalaya.ting.android.car.sdk.ai_extension.tasks.queue

import com.ximalaya.ting.android.car.sdk.ai_extension.AIContext

interface IQueueFactory {
    fun createQueue(
        aiContext: AIContext,
        dialogId: String,
        conversationId: String?,
        scene: String?,
        callback: QueueCallback?
    ): BaseQueue
}
