/*
 * A serializable play-history record with optional album, track, radio and program entries, played
 * seconds, and start and end times read from snake_case JSON keys; every field has a default, so
 * absent keys decode.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Bundle
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 播放记录对象
 */
@Serializable
data class SmartApiPlayHistoryRecord(
    val uid: Long = 0,
    val content_type: Int = 0,
    val album: SmartApiAlbum? = null,
    val track: SmartApiTrack? = null,
    val radio: SmartApiRadio? = null,
    val program: SmartApiProgram? = null,
    @SerialName("played_secs")
    val playedSeconds: Double = 0.0,
    @SerialName("started_at")
    val startedAt: Long = 0,
    @SerialName("ended_at")
    val endedAt: Long = 0,
) : Bundleable {

    companion object {
        /**
         * Returns null for every bundle, null or not, so callers must handle a null record.
         */
        fun fromBundle(bundle: Bundle?): SmartApiPlayHistoryRecord? {
            return null
        }
    }
}
