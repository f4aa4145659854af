/*
 * Kotlinx-serializable content of one card: an integer type plus optional track list, album item
 * result and live entry.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SmartApiCardContent(
    @SerialName(value = "content_type") val contentType: Int = 0,
    @SerialName(value = "track_list") val trackList: List<SmartApiTrack>? = null,
    @SerialName(value = "album_items_result") val albumItemsResult: SmartApiItemResult<SmartApiAlbum>? = null,
    val live: SmartApiCardLive? = null,
)
