/*
 * Holds the process-wide factories for queues, recording, TTS playback, playback and text queries,
 * each starting as its Default implementation. All fields are public vars on a singleton, so any
 * code can swap in its own factory. Code that reads a field afterwards gets whatever was assigned
 * last.
 */
package com.ximalaya.ting.android.car.sdk.ai_extension

import com.ximalaya.ting.android.car.sdk.ai_extension.tasks.play.DefaultPlayTaskFactory
import com.ximalaya.ting.android.car.sdk.ai_extension.tasks.play.IPlayTaskFactory
import com.ximalaya.ting.android.car.sdk.ai_extension.tasks.queue.DefaultQueueFactory
import com.ximalaya.ting.android.car.sdk.ai_extension.tasks.queue.IQueueFactory
import com.ximalaya.ting.android.car.sdk.ai_extension.tasks.record.DefaultRecordTaskFactory
import com.ximalaya.ting.android.car.sdk.ai_extension.tasks.record.IRecordTaskFactory
import com.ximalaya.ting.android.car.sdk.ai_extension.tasks.text_query.DefaultTextQueryTaskFactory
import com.ximalaya.ting.android.car.sdk.ai_extension.tasks.text_query.ITextQueryTaskFactory
import com.ximalaya.ting.android.car.sdk.ai_extension.tasks.tts.DefaultPlayTTSTaskFactory
import com.ximalaya.ting.android.car.sdk.ai_extension.tasks.tts.IPlayTTSFactory

object Factories {
    /**
     * Replacing a factory does not touch objects that an earlier factory already produced.
     */
    var queueFactory: IQueueFactory = DefaultQueueFactory()
    var recordTaskFactory: IRecordTaskFactory = DefaultRecordTaskFactory()
    var playTTSTaskFactory: IPlayTTSFactory = DefaultPlayTTSTaskFactory()
    var playTaskFactory: IPlayTaskFactory = DefaultPlayTaskFactory()
    var textQueryTaskFactory: ITextQueryTaskFactory = DefaultTextQueryTaskFactory()
}
