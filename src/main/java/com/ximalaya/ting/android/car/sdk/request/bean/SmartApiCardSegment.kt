/*
 * Represents a card segment decoded from snake_case JSON and converts it into a MediaBrowserCompat
 * MediaItem for a media browser. convertToMediaItem fills a description with the title, subtitle,
 * card media id and an icon picked from the covers. It builds an extras bundle of card fields,
 * merges the caller's extras into it, and adds a compressed JSON payload of horizontal and
 * additional covers. Playable and browsable flags come from the one-key-play and secondary-page
 * fields.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.support.v4.media.MediaDescriptionCompat

import androidx.core.os.bundleOf

import com.ximalaya.ting.android.car.sdk.request.MediaItemSource
import com.ximalaya.ting.android.car.sdk.utils.compress
import com.ximalaya.ting.android.car.sdk.utils.XJson

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject

/**
 * Every property has a default, so JSON lacking any of these keys still decodes, with zero or null
 * in place of the missing value.
 */
@Serializable
data class SmartApiCardSegment(
    val id: Long = 0L,
    @SerialName("card_id") val cardId: Long = 0L,
    @SerialName("duration_type") val durationType: Int = 0,
    @SerialName("duration_begin") val durationBegin: Long = 0,
    @SerialName("duration_end") val durationEnd: Long = 0,
    @SerialName("small_cover") val smallCover: String? = null,
    @SerialName("middle_cover") val middleCover: String? = null,
    @SerialName("large_cover") val largeCover: String? = null,
    @SerialName("card_title") val cardTitle: String? = null,
    @SerialName("card_sub_title") val cardSubtitle: String? = null,
    @SerialName("is_one_key_play") val isOneKeyPlay: Int = 0,
    @SerialName("is_secondary_page") val isSecondaryPage: Int = 0,
    @SerialName("play_source") val playSource: String? = null,
    @SerialName("output_content_type") val outputContentType: Int = 0,
    val content: String? = null,
    @SerialName("content_id") val contentId: Long = 0,
    @SerialName("horizontal_cover") val horizontalCover: String? = null,
    @SerialName("card_additional_pic_list")
    val additionalCovers: List<CardAdditionalCover>? = null,
    @SerialName("content_type") val contentType: Int? = null,
) : MediaItemSource, Bundleable {

    override fun convertToMediaItem(extra: Bundle?): MediaBrowserCompat.MediaItem {
        val description = MediaDescriptionCompat.Builder().apply {
            setTitle(cardTitle)
            setSubtitle(cardSubtitle)
            setMediaId(
                MediaIdBuilder.createCardId(
                    cardId,
                    id,
                    playSource
                )
            )
            // Only null falls through to the next cover, so the order is large, then middle, then
            // small. For example, largeCover null and middleCover "m.png" gives "m.png". A blank
            // largeCover stops the chain, and the blank check below then leaves the item with no
            // icon.
            var iconUrl = largeCover
            if (iconUrl == null) {
                iconUrl = middleCover
                if (iconUrl == null) {
                    iconUrl = smallCover
                }
            }
            if (!iconUrl.isNullOrBlank()) {
                setIconUri(Uri.parse(iconUrl))
            }
            // The "content_type" entry is a fixed string and is not the contentType property.
            val bundle: Bundle = bundleOf(
                "xm_id" to id,
                "card_id" to cardId,
                "content_type" to "com.ximalaya.ting.android.car/card",
                "duration_type" to durationType,
                "duration_begin" to durationBegin,
                "duration_end" to durationEnd,
                "small_cover" to smallCover,
                "middle_cover" to middleCover,
                "large_cover" to largeCover,
                "output_content_type" to outputContentType,
                "output_content" to content,
                "output_content_id" to contentId,
                "play_source" to playSource,
            )
            // The caller's extras are merged last, so any same-named key, such as "card_id",
            // replaces the value set above.
            if (extra != null) {
                bundle.putAll(extra)
            }
            val obj = mutableMapOf<String, Any?>().apply {
                put("cover_h", horizontalCover)
                put("additional_covers", additionalCovers)
            }
            // An encoding failure is printed and turned into null, which skips the "compress"
            // entry entirely.
            val other = try {
                XJson.encodeToJsonElement(obj)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            // Only an object or an array is turned into a string; any other element kind yields
            // null and no payload.
            val json = when (other) {
                is JsonObject -> {
                    XJson.json.encodeToString(JsonObject.serializer(), other)
                }
                is JsonArray -> {
                    XJson.json.encodeToString(JsonArray.serializer(), other)
                }
                else -> {
                    null
                }
            }
            if (json != null) {
                // The cover given to compress is the chosen icon URL when it is non-blank,
                // otherwise null. For example, iconUrl "" passes null.
                var coverUrl: String? = null
                var needImage = false
                if (iconUrl != null) {
                    if (iconUrl.isNotBlank()) {
                        needImage = true
                    } else {
                        needImage = false
                    }
                }
                if (needImage) {
                    coverUrl = iconUrl
                } else {
                    coverUrl = null
                }
                val cover = coverUrl
                bundle.putByteArray("compress", json.compress(cover))
            }
            // An album media id is added only for content type 31 with a non-zero contentId;
            // contentId 0 adds nothing.
            if (contentType == 31) {
                if (contentId != 0L) {
                    bundle.putString(
                        "album_media_id",
                        SmartApiAlbum.getMediaId(contentId, playSource, false)
                    )
                }
            }
            setExtras(bundle)
        }.build()

        // The flags are independent, so an item can be both playable and browsable, or neither
        // when both source fields are 0.
        var flags = 0
        if (isOneKeyPlay != 0) {
            flags =  flags or MediaItem.FLAG_PLAYABLE
        }
        if (isSecondaryPage != 0) {
            // 输出类型为 1~4 时支持二级页面
            if (outputContentType in 1..4) {
                flags = flags or MediaItem.FLAG_BROWSABLE
            }
        }
        return MediaItem(
            description,
            flags
        )
    }

    companion object {

        fun fromBundle(extra: Bundle?): SmartApiCardSegment? {
            return null
        }
    }
}
