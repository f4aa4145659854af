/*
 * Turns a serializable album record into a browsable media-browser item carrying a title, an
 * optional icon, an album media ID and an extras bundle. The numeric album ID is derived from the
 * string id; equality and hashing use id alone.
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
data class XiaoyaAlbum(
    val itemType: String? = null,
    val id: String? = null,
    val title: String? = null,
    val cover: String? = null
): MediaItemSource {
    override fun convertToMediaItem(extra: Bundle?): MediaBrowserCompat.MediaItem {
        val mediaDescBuilder = MediaDescriptionCompat.Builder();
        mediaDescBuilder.setTitle(title)
        mediaDescBuilder.setMediaId(
            MediaIdBuilder.createAlbumId(
                albumId,
                "rpSMhRNnA9L_AfltWx4tMh_AUCrnoJGMVMoNjICwZd4",
                true
            )
        )
        // A null or blank cover leaves the icon unset instead of parsing an empty URI.
        if (!cover.isNullOrBlank()) {
            Uri.parse(cover).also { mediaDescBuilder.setIconUri(it) }
        }
        title?.takeIf { it.isNotBlank() }?.also { mediaDescBuilder.setDescription(title) }
        val bundle = bundleOf(
            "content_type" to "vnd.android.cursor.item/album",
            "album_id" to albumId,
            "title" to title
        )
        bundle.putString("agent_item_type", itemType);
        // Caller extras are merged last, so a "title" key in extra overrides the one set above.
        extra?.also {
            bundle.putAll(it)
        }
        mediaDescBuilder.setExtras(bundle)

        return MediaBrowserCompat.MediaItem(
            mediaDescBuilder.build(),
            MediaBrowserCompat.MediaItem.FLAG_BROWSABLE
        )
    }

    /**
     * A missing or non-numeric id such as "abc" yields 0, so all such albums share ID 0.
     */
    val albumId: Long
        get() = this.id?.toLongOrNull() ?: 0L

    /**
     * Two albums with id "7" but different titles are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is XiaoyaAlbum) {
            return false
        }
        return this.id == other.id
    }

    override fun hashCode(): Int {
        // A null id hashes to 0, which keeps equal null-id albums consistent.
        return id.hashCode()
    }
}
