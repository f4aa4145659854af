/*
 * Holds both clock readings at each end of a detected time gap.
 */
package com.ximalaya.ting.android.car.sdk.utils

data class TimeDiscontinuitySpan(
    val startElapsedRealtime: Long,
    val startSystemTime: Long,
    val endElapsedRealtime: Long,
    val endSystemTime: Long,
)
