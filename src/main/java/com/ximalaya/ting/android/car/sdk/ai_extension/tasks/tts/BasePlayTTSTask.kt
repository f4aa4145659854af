/*
 * Abstract queue item for TTS playback: subclasses take fragments while canAddTTS allows and
 * finish after end, and onPlayTTS hands text to the queue.
 */
package com.ximalaya.ting.android.car.sdk.ai_extension.tasks.tts

import com.ximalaya.ting.android.car.sdk.ai_extension.tasks.queue.BaseQueue
import com.ximalaya.ting.android.car.sdk.ai_extension.tasks.queue.QueueItem

abstract class BasePlayTTSTask : QueueItem {

    open fun onPlayTTS(queue: BaseQueue, text: String?) {
        queue.onPlayTTS(text)
    }

    abstract fun addTTSFragment(ttsFragment: TTSFragment)

    abstract fun canAddTTS(): Boolean

    abstract fun end()
}
