/*
 * Holds one track record that kotlinx.serialization can decode and turns it into a playable
 * media-browser item. Two tracks count as equal when their id matches, whatever their other
 * fields. convertToMediaItem builds a description from the title, the derived media ID, and the
 * cover and album title when present, then attaches an extras bundle. Numeric ids come from
 * parsing the string fields, with 0 used as the fallback.
 */
package com.ximalaya.ting.android.car.sdk.ai_extension.dto.lite

import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat

import androidx.core.os.bundleOf

import com.ximalaya.ting.android.car.sdk.request.MediaItemSource
import com.ximalaya.ting.android.car.sdk.request.bean.MediaIdBuilder

import kotlinx.serialization.Serializable

@Serializable
data class XiaoyaTrack(val itemType: String? = null, val id: String? = null,
    val albumId: String? = null, val title: String? = null, val albumTitle: String? = null,
    val cover: String? = null, val duration: Int = 0, val start: Int? = null,
    val end: Int? = null) : MediaItemSource {
    /**
     * A null id hashes to 0, and two tracks with null ids compare equal.
     */
    override fun hashCode(): Int {
        return id?.hashCode() ?: 0
    }

    override fun equals(other: Any?): Boolean {
        if (other !is XiaoyaTrack) return false
        return this.id == other.id
    }

    override fun convertToMediaItem(extra: Bundle?): MediaBrowserCompat.MediaItem {

        val builder = MediaDescriptionCompat.Builder()
            .setTitle(title)
            .setMediaId(mediaId)
        if (!cover.isNullOrBlank()) {
            builder.setIconUri(Uri.parse(cover))
        }
        if (!albumTitle.isNullOrBlank()) {
            builder.setDescription(albumTitle)
        }

        val bundle = bundleOf(
            "content_type" to "vnd.android.cursor.item/audio",
            "track_id" to trackId,
            "album_id" to albumIdLong,
            "title" to title,
            "album_title" to albumTitle,
            "duration" to duration * 1000L,
            "agent_item_type" to itemType
        )
        // Caller extras are merged after the fixed keys, so they replace keys with the same name;
        // start and end are put later and override caller values.
        extra?.let {
            bundle.putAll(it)
        }
        start?.let {
            bundle.putLong("start", it * 1000L)
        }
        end?.let {
            bundle.putLong("end", it * 1000L)
        }
        builder.setExtras(bundle)

        return MediaBrowserCompat.MediaItem(builder.build(), MediaBrowserCompat.MediaItem.FLAG_PLAYABLE)
    }

    val trackId: Long
        get() = this.id?.toLongOrNull() ?: 0L

    val albumIdLong: Long
        get() {
            return this.albumId?.toLongOrNull() ?: 0L
        }

    val mediaId: String
        get() {
            // Recomputed on every access from trackId and albumIdLong.
            return MediaIdBuilder.createTrackId(
                trackId, albumIdLong,
                "rpSMhRNnA9L_AfltWx4tMh_AUCrnoJGMVMoNjICwZd4", true
            )
        }
}
