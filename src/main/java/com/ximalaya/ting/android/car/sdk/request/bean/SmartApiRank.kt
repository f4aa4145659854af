/*
 * Decodes one ranking entry from JSON, accepting either rank_name or name for the title, and turns
 * it into a browsable media item. The item's media id comes from MediaIdBuilder.createRankMediaId
 * using the id and content type.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import androidx.core.os.bundleOf
import com.ximalaya.ting.android.car.sdk.request.MediaItemSource
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
data class SmartApiRank(
    @SerialName("rank_id")
    val id: Int = 0,
    @JsonNames("name")
    @SerialName("rank_name")
    val name: String? = null,
    @SerialName("cover_path")
    val cover: String? = null,
    @SerialName("content_type")
    val contentType: Int = 0,
) : MediaItemSource, Bundleable {

    val isSupport: Boolean
        get() = when(contentType) {
            // Only content types 1, 2 and 3 count as supported; for example, the default 0 for a
            // missing content_type yields false.
            1, 2, 3 -> true
            else -> false
        }

    override fun convertToMediaItem(extra: Bundle?): MediaBrowserCompat.MediaItem {
        val mediaId = MediaIdBuilder.createRankMediaId(id, contentType)
        return MediaBrowserCompat.MediaItem(
            MediaDescriptionCompat.Builder().also { builder ->
                builder.setMediaId(mediaId)
                // Extras tag the item with a fixed rank content-type string and carry the numeric
                // content type as rank_type.
                builder.setExtras(bundleOf(
                    "content_type" to "com.ximalaya.ting.android.car/rank",
                    "rank_type" to contentType
                ))
                builder.setTitle(name)
                // A null or blank cover leaves the icon unset instead of parsing an empty URI.
                if (!cover.isNullOrBlank()) {
                    builder.setIconUri(Uri.parse(cover))
                }
            }.build(),
            MediaBrowserCompat.MediaItem.FLAG_BROWSABLE
        )
    }

    companion object {
        fun fromBundle(bundle: Bundle?): SmartApiRank? {
            return null
        }
    }

    override fun toBundle(): Bundle {
        // The qualified super explicitly picks MediaItemSource's implementation of toBundle.
        return super<MediaItemSource>.toBundle()
    }
}
