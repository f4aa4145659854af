/*
 * Holds one live-stream play record for kotlinx serialization, mapping snake_case keys onto Kotlin
 * properties.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Bundle
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so input missing any key still decodes; room, anchor and series
 * sign stay null when absent rather than becoming zero.
 */
@Serializable
data class SmartApiLivePlayRecord(
    @SerialName("live_id") val liveId: Long = 0L,
    @SerialName("room_id") val roomId: Long? = null,
    @SerialName("anchor_id") val anchorId: Long? = null,
    @SerialName("duration") val duration: Double = 0.0,
    @SerialName("started_at") val startedAt: Long = 0L,
    @SerialName("ended_at") val endedAt: Long = 0L,
    @SerialName("series_sign") val seriesSign: String? = null
) : Bundleable {

    companion object {
        fun fromBundle(bundle: Bundle): SmartApiLivePlayRecord? {
            return null
        }
    }
}
