/*
 * Holds one radio program play record: the radio, schedule and program IDs, the program's length
 * and played seconds, and the start and end counts of the current play segment.
 * kotlinx.serialization maps each property to its snake_case JSON key, and the class joins the
 * Bundleable contract through its companion creator.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Bundle
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding JSON that omits a key yields 0, 0.0 or null for it
 * rather than failing.
 */
@Serializable
data class SmartApiRadioPlayRecord(

    /**
     * 节目所属频率ID
     */
    @SerialName("radio_id")
    val radioId: Long = 0,

    /**
     * 节目所属排期ID
     */
    @SerialName("program_schedule_id")
    val programScheduleId: Long? = null,

    /**
     * 播放的节目ID
     */
    @SerialName("program_id")
    val programId: Long? = null,

    /**
     * 节目时长
     */
    @SerialName("duration")
    val duration: Double = 0.0,

    /**
     * 节目播放时长
     */
    @SerialName("played_secs")
    val playedSecs: Double = 0.0,

    /**
     * 当前播放段开始计数时间
     */
    @SerialName("started_at")
    val startedAt: Long = 0L,

    /**
     * 当前播放段结束计数时间
     */
    @SerialName("ended_at")
    val endedAt: Long = 0,

    /**
     * 获取节目所属栏目的事件标志
     */
    @SerialName("series_sign")
    val seriesSign: String? = null,

    /**
     * 业务类型
     */
    @SerialName("business_type")
    val businessType: Int? = null,
) : Bundleable {
    companion object : BundleableCreator<SmartApiRadioPlayRecord> {
        override fun fromBundle(bundle: Bundle): SmartApiRadioPlayRecord? {
            return null
        }

    }
}
