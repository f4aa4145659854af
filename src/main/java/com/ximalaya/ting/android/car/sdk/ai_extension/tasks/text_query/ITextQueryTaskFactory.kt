/*
 * Builds the task that sends a given text; implementations receive a Context.
 */
package com.ximalaya.ting.android.car.sdk.ai_extension.tasks.text_query

import android.content.Context

interface ITextQueryTaskFactory {
    fun createTextQueryTask(context: Context, text: String): BaseTextQueryTask
}
