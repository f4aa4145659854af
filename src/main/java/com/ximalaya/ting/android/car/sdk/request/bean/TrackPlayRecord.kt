/*
 * Holds one track playback record as a kotlinx.serialization data class whose JSON keys are the
 * snake_case names given by @SerialName; every property has a default, so a key missing from the
 * input decodes to zero or null.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Bundle
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A Json encoder leaves out properties still at their defaults unless encodeDefaults is enabled.
 */
@Serializable
data class TrackPlayRecord(
    @SerialName("track_id")
    val trackId: Long = 0,
    @SerialName("duration")
    val duration: Double = 0.0,
    // 播放秒数
    @SerialName("played_secs")
    val playedSecs: Double = 0.0,
    @SerialName("started_at")
    val startedAt: Long = 0,
    // 播放类型
    @SerialName("play_type")
    val playType: Int = 0,
    @SerialName("ended_at")
    val endedAt: Long = 0,
    @SerialName("track_duration")
    val trackDuration: Long = 0,
    @SerialName("rec_src")
    val recSrc: String? = null,
    @SerialName("rec_track")
    val recTrack: String? = null,
    @SerialName("play_source")
    val playSource: String? = null
) : Bundleable {

    companion object {
        fun fromBundle(bundle: Bundle?): TrackPlayRecord? = null
    }
}
