/*
 * A radio station record that is read from JSON with snake_case keys, can be passed between
 * Android components as a Parcelable, and is turned into a playable MediaItem for a media browser.
 * Two radios count as the same object when their ids match, so collections treat a refreshed copy
 * as a duplicate. The media id and the icon are taken from the companion helper and from getCover,
 * both defined here.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.support.v4.media.MediaDescriptionCompat
import androidx.core.os.bundleOf
import com.ximalaya.ting.android.car.sdk.request.MediaItemSource
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@Parcelize
data class SmartApiRadio(
    var id: Long = 0,
    val kind: String? = null,
    val name: String? = null,
    val intro: String? = null,
    val area: String? = null,
    @SerialName("playing_program_id")
    val playingProgramId: Long = 0,
    @SerialName("playing_program_name")
    val playingProgramName: String? = null,
    @SerialName("support_bitrates")
    val supportBitrates: List<Long>? = null,
    @SerialName("play_count")
    val playCount: Long = 0,
    @SerialName("small_cover_url")
    val smallCoverUrl: String? = null,
    @SerialName("large_cover_url")
    val largeCoverUrl: String? = null,
    @SerialName("updated_at")
    val updatedAt: Long = 0,
    val fm: String? = null,
    @SerialName("play_url")
    val playUrl: SmartApiPlayUrl? = null,
    val cover: SmartApiCover? = null,
) : MediaItemSource, Parcelable, Bundleable {
    /**
     * Only id is compared, so two radios with the same id but different names or play counts are
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other is SmartApiRadio) {
            return id == other.id
        }
        return false
    }

    /**
     * The Long id is truncated to Int, so ids 1 and 4294967297 share hash 1. This stays consistent
     * with equals, because equal ids always give equal hashes.
     */
    override fun hashCode(): Int {
        return id.toInt()
    }

    /**
     * Declared in the body, so it is left out of the JSON, the parcel, equals and toString. It is
     * lost when the object is copied or unparcelled.
     */
    @Transient
    var fromAssistant: Boolean? = null

    override fun convertToMediaItem(extra: Bundle?): MediaItem {
        val mediaBuilder = MediaDescriptionCompat.Builder()
        mediaBuilder.setTitle(name)
        // Set fromAssistant before calling this, since it changes the media id.
        mediaBuilder.setMediaId(getMediaId(this.id, this.fromAssistant))
        val builder = mediaBuilder
        // The icon is set only when the fallback chain yields a non-blank URL.
        val cover = getCover()
        if (cover != null && !cover.isBlank()) {
            builder.setIconUri(Uri.parse(cover))
        }

        val intro = this.intro
        if (intro != null && !intro.isBlank()) {
            builder.setDescription(this.intro)
        }
        val bundle = bundleOf(
            "content_type" to "vnd.android.cursor.item/radio",
            "area" to area,
            "play_count" to playCount,
            "frequency" to fm,
            "playing_program_name" to playingProgramName,
            "playing_program_id" to playingProgramId
        )
        // The extra keys are added after the defaults, so an extra "area" or "play_count" replaces
        // the radio's own value.
        if (extra != null) {
            bundle.putAll(extra)
        }
        builder.setExtras(bundle)

        // The item is marked only playable, not browsable.
        return MediaItem(mediaBuilder.build(), MediaItem.FLAG_PLAYABLE)
    }

    // Prefers the large cover, then the small one, then the largest image of the cover object.
    fun getCover(): String? {
        val cover = this.largeCoverUrl
        if (cover.isNullOrBlank()) {
            val smallCover = this.smallCoverUrl
            if (smallCover.isNullOrBlank()) {
                // Returns null when neither URL is usable and there is no cover object. For
                // example, a blank large cover and a small cover of "s" give "s".
                return this.cover?.maxCover
            }
            return smallCover
        }
        return cover
    }

    override fun toBundle(): Bundle {
        // The MediaItemSource implementation is named explicitly as the one to use.
        return super<MediaItemSource>.toBundle()
    }

    override fun toString(): String {
        return "SmartApiRadio(id=$id, kind=$kind, name=$name, intro=$intro, area=$area, playingProgramId=$playingProgramId, playingProgramName=$playingProgramName, supportBitrates=$supportBitrates, playCount=$playCount, smallCoverUrl=$smallCoverUrl, largeCoverUrl=$largeCoverUrl, updatedAt=$updatedAt, fm=$fm, playUrl=$playUrl, cover=$cover)"
    }

    companion object {
        /**
         * Called by convertToMediaItem with the instance's id and flag, so callers outside the
         * class that pass the same values get the same id.
         */
        fun getMediaId(radioId: Long, fromAssistant: Boolean? = null): String =
            MediaIdBuilder.createRadioId(radioId, fromAssistant)

        fun fromBundle(bundle: Bundle): SmartApiRadio? {
            return null
        }
    }
}
