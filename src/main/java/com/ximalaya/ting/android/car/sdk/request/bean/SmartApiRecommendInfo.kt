/*
 * Holds one recommendation from the smart API, read from JSON with kotlinx.serialization, and
 * turns it into a media browser item by handing the work to its album or track.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import com.ximalaya.ting.android.car.sdk.request.MediaItemSource
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so JSON that lacks any key still deserializes.
 */
@Serializable
data class SmartApiRecommendInfo(
    val album: SmartApiAlbum? = null,
    val track: SmartApiTrack? = null,
    @SerialName("rec_src")
    val recSrc: String? = null,
    @SerialName("rec_track")
    val recTrack: String? = null,
    @SerialName("rec_reason")
    val recReason: String? = null
) : MediaItemSource, Bundleable {
    override fun convertToMediaItem(extra: Bundle?): MediaBrowserCompat.MediaItem? {
        // The album takes precedence; the track is only used when there is no album.
        val source: MediaItemSource = album ?: track ?: return null
        // The extra bundle goes unchanged to the chosen source.
        return source.convertToMediaItem(extra)
    }

    companion object {
        fun fromBundle(bundle: Bundle?): SmartApiRecommendInfo? {
            return null
        }
    }

}
