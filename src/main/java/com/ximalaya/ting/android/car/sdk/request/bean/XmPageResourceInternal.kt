/*
 * Holds a page of results decoded with kotlinx.serialization, where the lists arrive under the
 * keys album_list, track_list and announcer_list. convertToOut turns each album, track and
 * announcer into a media-browser item to build the Parcelable page.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import com.ximalaya.ting.android.car.sdk.request.MediaItemSource

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class XmPageResourceInternal(
    val size: Int = 0,
    val type: Int = 0,
    @SerialName("album_list") val albums: List<SmartApiAlbum>? = null,
    @SerialName("track_list") val tracks: List<SmartApiTrack>? = null,
    @SerialName("announcer_list") val announcers: List<SmartApiAnnouncer>? = null
) : IXmPageInternal<XmPageResource> {

    /**
     * A missing list stays null rather than becoming empty, and size and type pass through
     * unchanged.
     */
    override fun convertToOut(): XmPageResource {
        return XmPageResource(
            size,
            type,
            albums?.map { it.convertToMediaItem() },
            tracks?.map { it.convertToMediaItem() },
            announcers?.map { it.convertToMediaItem() }
        )
    }
}
