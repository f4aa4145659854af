/*
 * Describes one anchor live broadcast decoded from snake_case JSON and adapts it to the playback
 * and media-browser layers. The stream URL comes from `playUrl`, which is set after decoding, and
 * `urlCollection` picks one address from it. `convertToMediaItem` re-encodes the whole object as
 * JSON inside the media id and copies selected fields into the description extras. Equality and
 * hashing depend on `id` alone.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat

import androidx.core.os.bundleOf

import app.playback.PlayOptions
import app.playback.PlayableItem

import app.playback.MediaSourceInfo
import com.ximalaya.ting.android.car.sdk.request.MediaItemSource
import com.ximalaya.ting.android.car.sdk.utils.XJson

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/**
 * 主播直播详情
 */
@Serializable
data class SmartApiAnchorLiveVo(
    @SerialName("actual_start_at")
    val actualStartAt: String? = null,
    @SerialName("avatar")
    val avatar: String? = null,
    @SerialName("category_id")
    val categoryId: Int? = null,
    @SerialName("category_name")
    val categoryName: String? = null,
    @SerialName("chat_id")
    val chatId: Long? = null,
    @SerialName("cover_large")
    val coverLarge: String? = null,
    @SerialName("cover_middle")
    val coverMiddle: String? = null,
    @SerialName("cover_small")
    val coverSmall: String? = null,
    @SerialName("id")
    val id: Long = 0,
    @SerialName("name")
    val name: String? = null,
    @SerialName("nickname")
    val nickname: String? = null,
    @SerialName("play_count")
    val playCount: Long = 0,
    @SerialName("room_id")
    val roomId: Long = 0,
    @SerialName("status")
    val status: Int = 0,
    @SerialName("type")
    val type: Int = 0,
    @SerialName("uid")
    val uid: Long = 0,
    @SerialName("mode")
    val mode: SmartApiLiveModeVo? = null
) : PlayableItem, MediaItemSource,Bundleable {
    /**
     * The playback layer identifies this item by the live id.
     */
    override val dataId: Long
        get() = id

    /**
     * This is assigned separately from the decoded constructor fields. While it is null,
     * `urlCollection` yields null.
     */
    var playUrl: SmartApiAudiencePlayVo? = null

    override val urlCollection: PlayOptions? get() {
        val playUrl = this.playUrl
        // The URL is chosen in this order: first entry of `tsUrls`, else first of `flvUrls`, else
        // first of `aacUrls`. For example, empty `tsUrls` and `flvUrls` [a, b] give a. Later
        // entries of a list are never tried.
        val url = if (playUrl == null) {
            null
        } else {
            if (playUrl.tsUrls?.isNotEmpty() == true) {
                playUrl.tsUrls!![0]
            } else {
                if (playUrl.flvUrls?.isNotEmpty() == true) {
                    playUrl.flvUrls!![0]
                } else if (playUrl.aacUrls?.isNotEmpty() == true) {
                    playUrl.aacUrls!![0]
                } else {
                    null
                }
            }
        }

        // A blank chosen URL gives null and does not fall back to the next list. For example,
        // `tsUrls` [""] with a valid flv list still returns null.
        return if (url.isNullOrBlank()) {
            null
        } else {
            PlayOptions(MediaSourceInfo.of(url, null, null))
        }
    }

    override fun convertToMediaItem(extra: Bundle?): MediaBrowserCompat.MediaItem {
        val builder = MediaDescriptionCompat.Builder()
            .setTitle(name)
        // A serialization failure is printed and swallowed, and the media id then carries "{}".
        val element: JsonElement? = try {
            XJson.json.encodeToJsonElement(SmartApiAnchorLiveVo.serializer(), this)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // An element that is neither an object nor an array also falls back to "{}".
        val json = when (element) {
            is JsonObject -> XJson.json.encodeToString(JsonObject.serializer(), element)
            is JsonArray -> XJson.json.encodeToString(JsonArray.serializer(), element)
            else -> null
        } ?: "{}"
        // The media id embeds the full JSON of this object, so its length grows with the field
        // contents.
        builder.setMediaId(MediaIdBuilder.createLiveID(json))
        builder.setSubtitle(nickname)

        // Only the large cover becomes the icon. A null or blank value leaves the icon unset.
        val cover = this.coverLarge
        if (!cover.isNullOrBlank()) {
            builder.setIconUri(Uri.parse(cover))
        }

        // Nullable fields are stored even when null. `uid` is passed through
        // `SmartApiAnnouncer.getMediaId` instead of being stored raw. `mode` and the smaller
        // covers are not copied.
        val bundle = bundleOf(
            "content_type" to "com.ximalaya.ting.android.car/live",
            "started_at" to this.actualStartAt,
            "avatar_url" to this.avatar,
            "category_id" to this.categoryId,
            "category_name" to this.categoryName,
            "chat_id" to this.chatId,
            "nick_name" to this.nickname,
            "play_count" to this.playCount,
            "room_id" to this.roomId,
            "status" to this.status,
            "type" to this.type,
            "uid" to SmartApiAnnouncer.getMediaId(this.uid)
        )

        builder.setExtras(bundle)
        // The item is flagged playable only, never browsable.
        return MediaBrowserCompat.MediaItem(builder.build(), MediaBrowserCompat.MediaItem.FLAG_PLAYABLE)
    }

    // Identity is defined by the live id only.
    override fun equals(other: Any?): Boolean {
        if (other !is SmartApiAnchorLiveVo) {
            return false
        }
        return id == other.id
    }

    /**
     * This stays consistent with `equals` because both use `id`. Truncating the Long can make
     * distinct ids share a hash, and `equals` then tells them apart.
     */
    override fun hashCode(): Int {
        return id.toInt()
    }

    companion object {
        fun fromBundle(bundle: Bundle): SmartApiAnchorLiveVo? {
            return null
        }
    }
}
