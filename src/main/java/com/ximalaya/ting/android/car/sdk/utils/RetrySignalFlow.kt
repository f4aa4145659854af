/*
 * Exposes a cold-start retry signal as a Flow of elapsed-realtime timestamps, backed by one
 * StateFlow that all collectors share. start() launches a job on the given scope that emits once
 * per interval, retryTimes times. While that job is active, further start() calls are ignored.
 * Only reset() cancels the job, which lets the next start() begin a new round.
 */
package com.ximalaya.ting.android.car.sdk.utils

import android.os.SystemClock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Emits the elapsed realtime after each retry interval, up to [retryTimes] times.
 */
class RetrySignalFlow(val scope: CoroutineScope,
                      /*重试次数*/val retryTimes: Int, /*重试间隔*/
                      val retryInterval: Long) : Flow<Long> {
    // 重试定时任务
    private var socketTimeoutRetryJob: Job? = null
    /**
     * Starts at 0, so a new collector first receives 0 or the latest timestamp before any new
     * signal, and a value equal to the current one is dropped.
     */
    private val mStateFlow = MutableStateFlow(0L)

    private fun iLog(msg: String) {
        XSDKLog.i("RetrySignalFlow", msg)
    }

    private fun dLog(msg: String) {
        XSDKLog.d("RetrySignalFlow", msg)
    }

    override suspend fun collect(collector: FlowCollector<Long>) {
        mStateFlow.collect(collector)
    }

    fun reset() {
        if (socketTimeoutRetryJob?.isActive == true) {
            iLog("cancel retry")
        }
        socketTimeoutRetryJob?.cancel()
    }

    @Synchronized
    fun start() {
        if (socketTimeoutRetryJob?.isActive == true) {
            dLog("ignore retry")
            return
        }
        socketTimeoutRetryJob = scope.launch {
            for (i in 0 until retryTimes) {
                iLog("retry after $retryInterval, retry time:$i")
                delay(retryInterval)
                mStateFlow.emit(SystemClock.elapsedRealtime())
            }
            // Keeps the job active after the last emission, even when retryTimes is 0 or negative,
            // so start() stays a no-op until reset() cancels it.
            awaitCancellation()
        }
    }
}
