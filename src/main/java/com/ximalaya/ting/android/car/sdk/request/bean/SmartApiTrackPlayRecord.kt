/*
 * Holds one track play record for kotlinx serialization, mapping each property to a snake_case key
 * and giving every field a default of zero or null, so keys missing from the input decode to those
 * defaults; it also implements Bundleable.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Bundle
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The SerialName strings, not the property names, are the wire keys, so renaming a property keeps
 * the format while editing a SerialName changes it.
 */
@Serializable
data class SmartApiTrackPlayRecord(
    @SerialName("track_id") val trackId: Long = 0L,//基础声音id
    @SerialName("album_id") val albumId: Long = 0L,//基础专辑id
    @SerialName("duration") val duration: Double = 0.0, //声音总时长
    @SerialName("played_secs") val playedSecs: Double = 0.0, //播放时长
    @SerialName("started_at") val startedAt: Long = 0L, //播放开始时间戳
    @SerialName("ended_at") val endedAt: Long = 0L, //播放结束时间戳
    @SerialName("play_type") val playType: Int = 0, //播放类型
    @SerialName("play_source") val playSource: String? = null, //播放源
    @SerialName("series_sign") val seriesSign: String? = null,
    @SerialName("track_play_type") val trackPlayType: String? = null,
    @SerialName("business_type") val businessType: Int? = null,
) : Bundleable {

    companion object {

        fun fromBundle(bundle: Bundle): SmartApiTrackPlayRecord? {
            return null
        }
    }

}
