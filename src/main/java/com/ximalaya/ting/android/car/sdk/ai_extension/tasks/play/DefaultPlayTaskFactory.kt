/*
 * Default IPlayTaskFactory that builds a new DefaultPlayTask on each call. It is open, so a
 * subclass can override createPlayTask.
 */
package com.ximalaya.ting.android.car.sdk.ai_extension.tasks.play

import com.ximalaya.ting.android.car.sdk.ai_extension.AIContext

open class DefaultPlayTaskFactory : IPlayTaskFactory {
    override fun createPlayTask(aiContext: AIContext): BasePlayTask {
        return DefaultPlayTask(aiContext)
    }
}
