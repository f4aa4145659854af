/*
 * Contract for building a play task bound to a given AIContext.
 */
package com.ximalaya.ting.android.car.sdk.ai_extension.tasks.play

import com.ximalaya.ting.android.car.sdk.ai_extension.AIContext

interface IPlayTaskFactory {

    fun createPlayTask(aiContext: AIContext):BasePlayTask
}
