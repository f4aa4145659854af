/*
 * Default factory that builds a DefaultPlayTTSTask for the given context; open for subclassing.
 */
package com.ximalaya.ting.android.car.sdk.ai_extension.tasks.tts

import android.content.Context

open class DefaultPlayTTSTaskFactory : IPlayTTSFactory {
    override fun createPlayTTSTask(context: Context): BasePlayTTSTask {
        return DefaultPlayTTSTask(context)
    }
}
