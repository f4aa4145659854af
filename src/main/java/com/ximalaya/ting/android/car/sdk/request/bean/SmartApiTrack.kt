/*
 * Models one track as it arrives from a JSON service, decoded with kotlinx serialization under
 * both snake_case and camelCase names, and as it moves between Android components as a Parcelable.
 * Playback code reads it through PlayableItem, using the id and the play options held in playInfo.
 * Media browsing reads it through convertToMediaItem, which builds a MediaBrowserCompat.MediaItem
 * whose extras Bundle copies most fields. The raw extra_info string is decoded on first use into
 * ExtraInfo, and that result feeds the spatial-sound and TTS entries. Two values live outside both
 * serialization and the parcel: contextAlbumId, which replaces albumId in media ids, and
 * fromAssistant.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import androidx.core.os.bundleOf
import app.playback.PlayOptions
import app.playback.PlayableItem
import com.google.gson.annotations.SerializedName
import com.ximalaya.ting.android.car.sdk.request.MediaItemSource
import com.ximalaya.ting.android.car.sdk.utils.XJson
import com.ximalaya.ting.android.car.sdk.utils.serializers.CoercingStringSerializer
import com.ximalaya.ting.android.car.sdk.utils.serverSpatialTypeToLocalSpatialType
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.JsonNames

/**
 * The data class still generates equals and hashCode, but both are overridden below to compare id
 * alone. Two instances with the same id but different play info or titles therefore collapse into
 * one entry in sets and map keys.
 */
@Serializable
@Parcelize
data class SmartApiTrack(
    @SerialName("id")
    val id: Long = 0L,
    @SerialName("album_id")
    @JsonNames("albumId")
    @SerializedName("album_id")
    val albumId: Long = 0L,
    val announcer: SmartApiAnnouncer? = null,
    val title: String? = null,
    val intro: String? = null,
    val tags: String? = null,
    @SerialName("created_at")
    @JsonNames("createdAt")
    val createdAt: Long = 0L,
    @SerialName("updated_at")
    @JsonNames("updatedAt")
    val updatedAt: Long = 0L,
    @SerialName("order_num")
    var orderNum: Int = 0,
    val duration: Int = 0,
    @SerialName("play_count")
    @JsonNames("playCount")
    @SerializedName("play_count")
    val playCount: Long = 0L,

    val source: Int = 0,
    val image: SmartApiImage? = null,
    @SerialName("vip_first_status")
    val vipFirstStatus: Int = 0,
    @SerialName("is_paid")
    @JsonNames("isPaid")
    val isPaid: Boolean = false,
    @SerialName("is_authorized")
    val isAuthorized: Boolean = false,
    @SerialName("is_free")
    val isFree: Boolean = false,
    @SerialName("is_vip_free")
    val isVipFree: Boolean = false,
    @SerialName("is_vip_only")
    val isVipOnly: Boolean = false,
    @SerialName("is_child_vip_free")
    val isChildVipFree: Boolean = false,
    @SerialName("is_child_vip_only")
    val isChildVipOnly: Boolean = false,

    @SerialName("play_info")
    var playInfo: SmartApiPlayInfo? = null,
    @SerialName("play_source")
    var playSource: String? = null,

    @SerialName("extra_info")
    @Serializable(CoercingStringSerializer::class)
    val extraInfoRaw: String? = null,
    @SerialName("is_master_class_vip_only")
    val isMasterClassVipOnly: Boolean = false,
    @SerialName("is_master_class_vip_free")
    val isMasterClassVipFree: Boolean = false,

    @JsonNames("album_cover")
    val cover: SmartApiCover? = null,
    val album: SmartApiAlbum? = null,
    @SerialName("subscript_configs")
    val subscriptConfigs: List<SmartApiSubscriptConfigs>? = null,
    @SerialName("album_title")
    val albumTitle: String? = null,
    @SerialName("rec_src")
    var recSrc: String? = null,
    @SerialName("rec_track")
    var recTrack: String? = null,
    @SerialName("rec_reason")
    var recReason: String? = null,

    @SerialName("has_doc")
    val hasDoc: Boolean = false,
) : PlayableItem, Parcelable, MediaItemSource, Bundleable {

    // Not written to the parcel, so a parcelled copy comes back with null here. It is held as text
    // and converted to a number only in expectedAlbumId.
    @IgnoredOnParcel
    var contextAlbumId: String? = null

    override val dataId: Long
        get() = id

    // Null whenever playInfo is null, and playInfo is mutable, so the result can change after
    // construction.
    override val urlCollection: PlayOptions?
        get() = playInfo?.playSource

    // For example, contextAlbumId "123" gives 123. A value of "abc", or null, falls back to
    // albumId.
    val expectedAlbumId: Long
        get() = contextAlbumId?.run(String::toLongOrNull) ?: albumId

    // Null when extra_info is missing, blank or unparsable. Otherwise it is the decoded flag,
    // which defaults to false.
    val spatialDeclared: Boolean?
        get() = extraInfo?.spatialSoundTrack

    // Decoded from the extraInfoRaw string rather than from nested JSON. Keys missing from that
    // string take the defaults below.
    @Serializable
    data class ExtraInfo(
        @SerialName("panoramic_sound_track")
        val spatialSoundTrack: Boolean = false,
        @SerialName("tts_type")
        val ttsType: Int? = null,
        @SerialName("ximi_first_status")
        val ximiFirstStatus: Int = 0,
        @SerialName("has_ad_sticker")
        val hasAdSticker: Boolean = false,
        @SerialName("panoramic_sound_support_types")
        val spatialTypes: List<Int>? = null,
        val prompt: TrackPrompt? = null,
    )

    // Parsed lazily from extraInfoRaw; unparsable content yields null.
    @IgnoredOnParcel
    @Volatile
    var extraInfo: ExtraInfo? = null
        get() {
            // Only a non-null result is cached. A blank or unparsable raw string is decoded again
            // on every read. With @Volatile, two threads may both decode on first access, each
            // storing an equal value.
            if (field != null) {
                return field
            }
            field = extraInfoRaw?.takeIf(String::isNotBlank)?.let {
                try {
                    // The nullable serializer turns a JSON literal null into a null result instead
                    // of an exception.
                    XJson.json.decodeFromString(ExtraInfo.serializer().nullable, it)
                } catch (e: Exception) {
                    null
                }
            }
            return field
        }

    // Excluded from both the parcel and kotlinx serialization, so it is null again after either
    // round trip. It is passed into the track and album media ids.
    @IgnoredOnParcel
    @Transient
    var fromAssistant: Boolean? = null


    @Serializable
    data class TrackPrompt(
        val type: Int? = null,
        val tts: String? = null,
    )

    // Builds a playable media item: the title, the media id, an icon, and the intro as its
    // description. The extras Bundle holds the track fields.
    override fun convertToMediaItem(extra: Bundle?): MediaBrowserCompat.MediaItem {
        val descriptionBuilder = MediaDescriptionCompat.Builder().also { builder ->
            builder.setTitle(title)
            builder.setMediaId(
                createMediaId(
                    expectedAlbumId,
                    id,
                    playSource,
                    fromAssistant
                )
            )
            // Icon priority runs from the track image, to this track's cover, to the album's
            // cover. Within a cover it tries large, then middle, then small. A blank URL at the
            // end of that chain leaves no icon set.
            val iconUrl = image?.url
            if (!iconUrl.isNullOrBlank()) {
                builder.setIconUri(Uri.parse(iconUrl))
            } else {
                val coverImage: SmartApiCover? = cover ?: album?.cover
                val coverUrl = coverImage?.let {
                    it.large?.url ?: it.middle?.url ?: it.small?.url
                }
                if (!coverUrl.isNullOrBlank()) {
                    builder.setIconUri(Uri.parse(coverUrl))
                }
            }
            if (!intro.isNullOrBlank()) {
                builder.setDescription(intro)
            }
        }
        /**
         * Duration is multiplied by 1000 as a Long, so 125 becomes 125000. album_media_id is built
         * from albumId, while album_id and the track media id use expectedAlbumId.
         */
        val metaBundle = bundleOf(
            "content_type" to "vnd.android.cursor.item/audio",
            "duration" to duration * 1000L,

            "album_id" to expectedAlbumId,
            "track_id" to id,
            "is_paid" to isPaid,
            "is_vip_free" to isVipFree,
            "is_vip_only" to isVipOnly,
            "is_child_vip_free" to isChildVipFree,
            "is_child_vip_only" to isChildVipOnly,

            "album_media_id" to SmartApiAlbum.getMediaId(
                albumId,
                playSource,
                fromAssistant
            ),
            "is_free" to isFree,
            "play_source" to playSource,
            "author" to announcer?.convertToMediaItem(),
            "tags" to tags,
            "updated_at" to updatedAt,
            "created_at" to createdAt,
            "order_num" to orderNum,
            "play_count" to playCount,
            "source" to source,
            "vip_first_status" to vipFirstStatus,
            "is_authorized" to isAuthorized,
            "is_master_class_vip_only" to isMasterClassVipOnly,
            "is_master_class_vip_free" to isMasterClassVipFree,
            "extra_info" to extraInfoRaw,
            "subscript_configs" to subscriptConfigs?.map(SmartApiSubscriptConfigs::toBundle),
            "album_title" to albumTitle,
            "rec_src" to recSrc,
            "rec_track" to recTrack,
            "rec_reason" to recReason,
            "spatial_declared" to (spatialDeclared == true),
            "spatial_types_declared" to extraInfo?.spatialTypes?.serverSpatialTypeToLocalSpatialType(),
            "author_name" to announcer?.nickname,

            "has_doc" to hasDoc
        ).also { bundle ->
            extra?.also { bundle.putAll(it) }

            // These puts run after the caller's extras are merged, so they overwrite any
            // subscript_url, subscript_type or tts_type passed in. Keys set by bundleOf can be
            // overwritten by the extras.
            subscriptConfigs?.firstOrNull()?.also { config ->
                bundle.putString("subscript_url", config.url)
                bundle.putString("subscript_type", config.type)
            }
            // tts_type is added only when extra_info declares one, so readers must treat it as
            // possibly absent.
            extraInfo?.ttsType?.also { bundle.putInt("tts_type", it) }
        }
        descriptionBuilder.setExtras(metaBundle)

        /**
         * Flagged only as playable, never as browsable.
         */
        return MediaBrowserCompat.MediaItem(
            descriptionBuilder.build(),
            MediaBrowserCompat.MediaItem.FLAG_PLAYABLE
        )
    }


    // Identity is the track id alone; see the note on the class.
    override fun equals(other: Any?): Boolean {
        if (other !is SmartApiTrack) {
            return false
        }
        return id == other.id
    }

    override fun hashCode() = id.hashCode()

    companion object {
        // Note the argument order: MediaIdBuilder takes trackId before albumId, the reverse of
        // this method's parameters.
        internal fun createMediaId(
            albumId: Long, trackId: Long,
            playSource: String?,
            fromAssistant: Boolean? = null,
        ): String =
            MediaIdBuilder.createTrackId(trackId, albumId, playSource, fromAssistant)

        fun fromBundle(bundle: Bundle): SmartApiTrack? {
            return null
        }
    }
}
