/*
 * Holds one sound patch record decoded by kotlinx.serialization, mapping snake_case JSON keys onto
 * properties, and declares Bundleable, though its companion rebuilds nothing from a Bundle.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Bundle
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a JSON object without a key still decodes, giving 0, 0L or null
 * for it.
 */
@Serializable
data class SmartApiSoundPatch(
    @SerialName("id")
    val id: Long = 0L,

    @SerialName("sticker_name")
    val name: String? = null,

    @SerialName("sticker_postion")
    val position: Int = 0,

    @SerialName("sticker_frequency")
    val frequency: Int = 0,

    @SerialName("sticker_day_max_num")
    val dayMaxNum: Long = 0L,

    @SerialName("sticker_track_id")
    val soundPatchTrackId: Long = 0L,

    @SerialName("album_id")
    val albumId: Long = 0L,

    @SerialName("sticker_duration")
    val duration: Long = 0L,

    @SerialName("track_id")
    val trackId: Long = 0L,

    @SerialName("play_info")
    val playInfo: SmartApiPlayInfo? = null,

    @SerialName("play_source")
    val playSource: String? = null
) : Bundleable {

    /**
     * Callers of fromBundle must handle null, because the bundle's contents are never read.
     */
    companion object {
        // Restoring from a bundle is not supported; always yields null.
        fun fromBundle(bundle: Bundle?): SmartApiSoundPatch? {
            return null
        }
    }
}
