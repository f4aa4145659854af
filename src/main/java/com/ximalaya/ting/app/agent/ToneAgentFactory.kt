/*
 * Record task factory whose tasks play the interaction tone before recording starts.
 */
package com.ximalaya.ting.app.agent

import android.content.Context
import com.ximalaya.ting.android.car.sdk.ai_extension.tasks.record.BaseRecordTask
import com.ximalaya.ting.android.car.sdk.ai_extension.tasks.record.IRecordTaskFactory

/**
 * @description: 提示音功能
 */
class ToneAgentFactory : IRecordTaskFactory {
    /**
     * Each call builds a new task bound to the given context.
     */
    override fun createRecordTask(context: Context): BaseRecordTask {
        return ToneAgentTask(context)
    }
}
