/*
 * Turns a serializable category record, read from JSON keys such as category_name and icon_url,
 * into a browsable media item for a media browser. The item's extras hold a content type, the
 * numeric id, any tags as bundles, and a compressed JSON map of the middle and small cover URLs.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import androidx.core.os.bundleOf
import com.ximalaya.ting.android.car.sdk.request.MediaItemSource
import com.ximalaya.ting.android.car.sdk.utils.XJson
import com.ximalaya.ting.android.car.sdk.utils.compress
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

@Serializable
data class SmartApiCategory(
    val id: Long = 0,
    @SerialName("category_name")
    val name: String? = null,
    @SerialName("icon_url")
    val icon: String? = null,
    val tags: List<CategoryTag>? = null,
    val cover: SmartApiCover? = null
) : MediaItemSource, Bundleable {

    override fun convertToMediaItem(extra: Bundle?): MediaBrowserCompat.MediaItem {
        val mediaId = MediaIdBuilder.createCategoryId(id)
        val extras = bundleOf(
            "content_type" to "com.ximalaya.ting.android.car/category",
            "xm_id" to id
        ).apply {
            // Tags are stored only when the list is non-null and non-empty, so a missing tags key
            // means no tags.
            if (!tags.isNullOrEmpty()) {
                val tagsBundle = tags.map { it.toBundle() }
                putParcelableArrayList("tags", ArrayList(tagsBundle))
            }
        }
        val descriptionBuilder: MediaDescriptionCompat.Builder = MediaDescriptionCompat.Builder()
            .setMediaId(mediaId)
            .setExtras(extras)
            .setTitle(name)
        // Prefer the explicit icon, fall back to the largest cover image
        val cover = if (icon.isNullOrBlank()) {
            // With a blank icon and no cover object this yields null, and no icon URI is set.
            cover?.maxCover
        } else {
            icon
        }
        if (!cover.isNullOrBlank()) {
            descriptionBuilder.setIconUri(Uri.parse(cover))
        }

        // The local cover string shadows the property, so the labelled this is needed to reach the
        // cover object; either URL may be null in the map.
        val cmpCover = mapOf(
            "cover_m" to this@SmartApiCategory.cover?.middle?.url,
            "cover_s" to this@SmartApiCategory.cover?.small?.url
        )
        // An encoding failure is printed and leaves element null, so the compressed entry is
        // skipped.
        val element: JsonElement? = try {
            XJson.encodeToJsonElement(cmpCover)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        val json = when (element) {
            is JsonObject -> XJson.json.encodeToString(JsonObject.serializer(), element)
            is JsonArray -> XJson.json.encodeToString(JsonArray.serializer(), element)
            else -> null
        }
        if (json != null) {
            extras.putByteArray("compress", json.compress(cover))
        }
        // The item is only browsable, so clients can open it as a folder but cannot play it
        // directly.
        return MediaBrowserCompat.MediaItem(
            descriptionBuilder.build(),
            MediaBrowserCompat.MediaItem.FLAG_BROWSABLE
        )
    }

    companion object {
        fun fromBundle(bundle: Bundle?): SmartApiCategory? {
            return null
        }
    }
}
