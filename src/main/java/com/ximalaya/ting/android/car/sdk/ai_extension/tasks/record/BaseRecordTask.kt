/*
 * Base class for recording items run in a BaseQueue, holding the shared steps of a recording
 * session: a start event, then raw audio bytes, then an end event, all sent through the queue.
 * Subclasses do the capture and call these helpers, using canSend to check that the queue is
 * connected before sending.
 */
package com.ximalaya.ting.android.car.sdk.ai_extension.tasks.record

import com.ximalaya.ting.android.car.sdk.ai_extension.dto.Event
import com.ximalaya.ting.android.car.sdk.ai_extension.dto.directives.RecognizeResult
import com.ximalaya.ting.android.car.sdk.ai_extension.dto.events.Recognize
import com.ximalaya.ting.android.car.sdk.ai_extension.dto.events.RecognizeEnded
import com.ximalaya.ting.android.car.sdk.ai_extension.tasks.queue.BaseQueue
import com.ximalaya.ting.android.car.sdk.ai_extension.tasks.queue.QueueItem

abstract class BaseRecordTask : QueueItem {

    /**
     * 停止截取数据
     */
    abstract fun stopCapture()

    /**
     * 是否可以发送数据的标志
     */
    fun canSend(queue: BaseQueue) = queue.isConnected()

    fun sendStartRecordEvent(queue: BaseQueue) {
        val event = Event(
            dialogId = queue.dialogId,
            conversationId = queue.conversationId,
            payload = Recognize(
                "pcm_16k_16b",
                false,
                false,
                "cloud",
                true,
                "all",
                ""
            )
        )
        queue.sendEvent(event)
    }

    /**
     * Unlike the start event, the end event sets only dialogId and not conversationId.
     */
    fun sendEndRecordEvent(queue: BaseQueue) {
        val event = Event(
            dialogId = queue.dialogId,
            payload = RecognizeEnded()
        )
        queue.sendEvent(event)
    }

    fun sendRecordData(
        queue: BaseQueue,
        data: ByteArray,
        offset: Int,
        length: Int
    ) {
        queue.sendBytes(data, offset, length)
    }

    /**
     * Empty hook that subclasses override to react when a recognition result arrives.
     */
    open fun onRecognizeResult(payload: RecognizeResult) {
    }
}
