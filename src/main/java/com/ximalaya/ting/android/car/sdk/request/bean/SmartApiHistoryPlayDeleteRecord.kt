/*
 * Holds one play-history deletion record for kotlinx.serialization, written under snake_case keys,
 * with content type defaulting to 0 and every id optional.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Bundle
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When deleted_at is absent, including in decoded input, it takes the current epoch milliseconds
 * at construction.
 */
@Serializable
internal data class SmartApiHistoryPlayDeleteRecord(
    @SerialName("content_type") val contentType: Int = 0,
    @SerialName("album_id") val albumId: Long? = null,
    @SerialName("radio_id") val radioId: Long? = null,
    @SerialName("schedule_id") val scheduleId: Long? = null,
    @SerialName("deleted_at") val deleteAt: Long = System.currentTimeMillis(),
    @SerialName("track_id") val trackId: Long? = null,
) : Bundleable {

    companion object {
        fun fromBundle(bundle: Bundle): SmartApiHistoryPlayDeleteRecord? = null
    }
}
