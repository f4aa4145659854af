/*
 * Runs a suspend task inside one coroutine whenever execute() was called or forceExecuteAgain
 * returns true, rechecking on each emission of the main signal or any retry signal. A run that
 * execute() asked for and that fails stays pending for the next signal. A oneshot task ends the
 * job on its first success, after which active is false.
 */
package com.ximalaya.ting.android.car.sdk.utils

import android.os.SystemClock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

/**
 * 1. 只要底下来了任务，就执行一次，执行完成后，如果任务认为自己执行完了，则下一个任务来的时候继续执行
 * 2. 底下每来一个任务，加一个没用的retryTrigger，这个会被底下的flow看到，就执行，执行完成如果 返回true（任务执行成功了），就继续攒
 */
class AutoRetryExecutor(
    scope: CoroutineScope,
    private val task: suspend () -> Boolean,
    private val isTaskOneshot: Boolean,
    private val taskTag: String?,
    private val forceExecuteAgain: (() -> Boolean)?,
    vararg retrySignals: Flow<*>
) {
    private val mJob: Job

    private fun vLog(msg: String) {
        XSDKLog.v("AutoRetryExecutor", msg)
    }

    private val mainSignal = MutableStateFlow(0L)

    @Volatile
    private var hasPendingTask: Boolean = false

    init {
        mJob = scope.launch {
            // combine emits only after every retry signal has emitted at least once; the combined
            // value is ignored.
            combine(mainSignal, *retrySignals) {
                return@combine 0
            }.firstOrNull {
                if (!hasPendingTask && forceExecuteAgain?.invoke() != true) {
                    return@firstOrNull false
                }
                if (!taskTag.isNullOrEmpty()) {
                    vLog("executing $taskTag")
                }
                // The flag is taken before the run, so an execute() made during it stays pending.
                val pending = hasPendingTask
                hasPendingTask = false
                val result = task.invoke()
                // A forced run that fails is not re-queued.
                if (!result && pending) {
                    hasPendingTask = true
                }
                // Non-oneshot tasks never stop the collection.
                return@firstOrNull isTaskOneshot && result
            }
        }
    }

    fun execute() {
        hasPendingTask = true
        // The timestamp makes the value differ from the last one, since a StateFlow drops equal
        // values.
        mainSignal.tryEmit(SystemClock.elapsedRealtime())
    }

    val active: Boolean
        get() = mJob.isActive
}
