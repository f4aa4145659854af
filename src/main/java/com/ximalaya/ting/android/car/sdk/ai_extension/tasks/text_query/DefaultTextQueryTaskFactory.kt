package com.ximalaya.ting.android.car.sdk.ai_extension.tasks.text_query

import android.content.Context

/**
 * The default text-query factory (absent from the tree; written like its record and TTS
 * siblings): each call builds a DefaultTextQueryTask for the text.
 */
open class DefaultTextQueryTaskFactory : ITextQueryTaskFactory {
    override fun createTextQueryTask(context: Context, text: String): BaseTextQueryTask {
        return DefaultTextQueryTask(text)
    }
}
