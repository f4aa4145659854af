/*
 * Queue work unit: onStart reports its outcome through the deferred; itemFlag defaults to empty
 * and timeoutAfterThis to 20000.
 */
package com.ximalaya.ting.android.car.sdk.ai_extension.tasks.queue

import kotlinx.coroutines.CompletableDeferred

interface QueueItem {

    fun onStart(queue: BaseQueue, deferred: CompletableDeferred<Boolean>)

    fun onCancel()

    val itemFlag: String
        get() = ""

    val timeoutAfterThis: Long
        get() = 20000L
}
