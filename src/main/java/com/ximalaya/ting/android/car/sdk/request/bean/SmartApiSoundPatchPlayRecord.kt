/*
 * Holds a serializable play record linking a track and album to a sound patch, with its duration,
 * seconds played, start and end times, and play source.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Bundle
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so JSON missing any key still decodes, to 0, 0.0 or null; the
 * sticker_* keys fill the soundPatch* properties and duration.
 */
@Serializable
data class SmartApiSoundPatchPlayRecord(
    @SerialName("track_id") val trackId: Long = 0,
    @SerialName("album_id") val albumId: Long = 0,
    @SerialName("sticker_track_id") val soundPatchTrackId: Long = 0,
    @SerialName("sticker_track_duration") val duration: Double = 0.0,
    @SerialName("played_secs") val playedSecs: Double = 0.0,
    @SerialName("start_at") val startedAt: Long = 0,
    @SerialName("end_at") val endedAt: Long = 0,
    @SerialName("sticker_id") val soundPatchId: Long = 0,
    @SerialName("play_source") val playSource: String? = null,
) : Bundleable {

    companion object {

        fun fromBundle(bundle: Bundle?): SmartApiSoundPatchPlayRecord? = null

    }

}
