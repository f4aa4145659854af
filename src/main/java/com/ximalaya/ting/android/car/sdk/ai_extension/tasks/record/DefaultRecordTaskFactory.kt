/*
 * Builds a DefaultRecordTask for the given context.
 */
package com.ximalaya.ting.android.car.sdk.ai_extension.tasks.record

import android.content.Context

open class DefaultRecordTaskFactory : IRecordTaskFactory {

    override fun createRecordTask(context: Context): BaseRecordTask {
        return DefaultRecordTask(context = context)
    }
}
