/*
 * Creates the record task used for a given context.
 */
package com.ximalaya.ting.android.car.sdk.ai_extension.tasks.record

import android.content.Context

interface IRecordTaskFactory {

    fun createRecordTask(context: Context): BaseRecordTask
}
