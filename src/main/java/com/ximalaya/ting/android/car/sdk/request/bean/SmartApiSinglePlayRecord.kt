/*
 * Holds one play-record result decoded from JSON, with snake_case keys mapped to camelCase
 * properties.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Bundle
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so keys missing from the JSON decode to false, zero or a null
 * track record instead of failing.
 */
@Serializable
data class SmartApiSinglePlayRecord(
    val exist: Boolean = false,
    @SerialName("album_id")
    val albumId: Long = 0,
    @SerialName("track_play_record")
    val trackPlayRecord: TrackPlayRecord? = null,
    @SerialName("order_num")
    val orderNum: Int = 0
) : Bundleable {

    companion object {
        fun fromBundle(bundle: Bundle): SmartApiSinglePlayRecord? {
            return null
        }
    }
}
