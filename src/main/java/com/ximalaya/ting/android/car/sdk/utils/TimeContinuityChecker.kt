/*
 * Detects gaps between successive calls by comparing SystemClock.elapsedRealtime deltas against
 * maxAllowedGap. Each gap is reported with both clock readings at its ends. Only the elapsed-time
 * gap is tested; wall-clock time is recorded but not compared.
 */
package com.ximalaya.ting.android.car.sdk.utils

import android.os.SystemClock

/**
 * 检查给定的当前 elapsedRealTime 和 system current 是否连续
 */
class TimeContinuityChecker(
    private val maxAllowedGap: Long = 5000,// 最大允许的时间跳跃
) {
    var enable: Boolean = false
    private var lastCheckElapsedRealtime: Long = 0
    private var lastSystemTime: Long = 0

    private fun eLog(msg: String) {
        XSDKLog.e("TimeContinuityChecker", msg)
    }

    private fun iLog(msg: String) {
        XSDKLog.i("TimeContinuityChecker", msg)
    }

    fun checkContinuity(): TimeDiscontinuitySpan? {
        // While the checker is disabled, the last-check times are not updated either.
        if (!enable) {
            return null;
        }
        val currentElapsedRealtime = SystemClock.elapsedRealtime()
        val currentSystemTime = System.currentTimeMillis()

        // 计算时间差
        val gap = currentElapsedRealtime - this.lastCheckElapsedRealtime

        // The comparison is strictly greater. With last 10000 and current 16000, the gap of 6000
        // exceeds 5000 and yields a span, but a gap of exactly 5000 does not.
        val timeDiscontinuitySpan = if (gap > this.maxAllowedGap) {
            // 时间发生跳跃
            eLog("time discontinuity detected: gap=${gap}ms, last=${this.lastCheckElapsedRealtime}, current=${currentElapsedRealtime}")
            TimeDiscontinuitySpan(
                startElapsedRealtime = lastCheckElapsedRealtime,
                startSystemTime = lastSystemTime,
                endElapsedRealtime = currentElapsedRealtime,
                endSystemTime = currentSystemTime
            )
        } else {
            null
        }

        // 更新最后一次检查的时间
        this.lastCheckElapsedRealtime = currentElapsedRealtime
        this.lastSystemTime = currentSystemTime
        return timeDiscontinuitySpan
    }

    /**
     * Without a reset, the first check measures from 0 and reports a span whenever uptime exceeds
     * maxAllowedGap.
     */
    fun reset() {
        this.lastCheckElapsedRealtime = SystemClock.elapsedRealtime()
        this.lastSystemTime = System.currentTimeMillis()
        iLog("reset")
    }
}
