/*
 * Wraps a text string in a TextQuery event stamped with the queue's dialog and conversation ids
 * and hands it to that queue for sending; subclasses decide when to call it.
 */
package com.ximalaya.ting.android.car.sdk.ai_extension.tasks.text_query

import com.ximalaya.ting.android.car.sdk.ai_extension.dto.Event
import com.ximalaya.ting.android.car.sdk.ai_extension.dto.events.TextQuery
import com.ximalaya.ting.android.car.sdk.ai_extension.tasks.queue.BaseQueue
import com.ximalaya.ting.android.car.sdk.ai_extension.tasks.queue.QueueItem

abstract class BaseTextQueryTask : QueueItem {

    fun sendTextQueryEvent(queue: BaseQueue, text: String) {
        queue.sendEvent(
            Event(
                queue.dialogId,
                conversationId = queue.conversationId,
                payload = TextQuery(text)
            )
        )
    }
}
