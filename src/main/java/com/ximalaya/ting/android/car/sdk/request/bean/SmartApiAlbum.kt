/*
 * Models an album that is decoded from server JSON, passed between components as a Parcelable, and
 * turned into a browsable MediaBrowserCompat.MediaItem for media browsers. The extraInfo string is
 * decoded lazily into ExtraInfo, and that result feeds the spatial-sound flags written into the
 * item's extras. The media id is rebuilt from id, playSource and fromAssistant each time it is
 * needed, so changing either mutable field changes the id. Equality and hashing use only id.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import androidx.core.os.bundleOf
import com.google.gson.annotations.SerializedName
import com.ximalaya.ting.android.car.sdk.request.MediaItemSource
import com.ximalaya.ting.android.car.sdk.utils.XJson
import com.ximalaya.ting.android.car.sdk.utils.compress
import com.ximalaya.ting.android.car.sdk.utils.serverSpatialTypeToLocalSpatialType
import com.ximalaya.ting.android.car.sdk.utils.serializers.CoercingStringSerializer
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNames
import kotlinx.serialization.json.JsonObject

@Serializable
@Parcelize
data class SmartApiAlbum(
    @SerialName("id")
    val id: Long = 0L,

    @SerialName("title")
    val title: String? = null,

    @SerialName("announcer")
    val announcer: SmartApiAnnouncer? = null,

    @SerialName("category_id")
    @JsonNames("categoryId")
    val categoryId: Int = 0,

    @SerialName("tags")
    val tags: String? = null,

    @SerialName("intro")
    @JsonNames("short_intro")
    val intro: String? = null,

    @SerialName("updated_at")
    val updatedAt: Long = 0L,

    @SerialName("created_at")
    val createdAt: Long = 0L,

    @SerialName("play_count")
    @JsonNames("playCount")
    @SerializedName("play_count")
    val playCount: Long = 0L,

    @SerialName("include_track_count")
    @JsonNames("includeTrackCount")
    val includeTrackCount: Int = 0,

    @SerialName("is_finished")
    val isFinished: Int = 0,

    @SerialName("is_records_desc")
    val isRecordsDesc: Boolean = false,

    @SerialName("is_paid")
    @JsonNames("isPaid")
    val isPaid: Boolean = false,

    @SerialName("cover")
    val cover: SmartApiCover? = null,

    @SerialName("description")
    val description: String? = null,

    @SerialName("is_subscribed")
    var isSubscribed: Boolean = false,

    @SerialName("last_updated_track_id")
    val lastUpdatedTrackId: Long = 0L,

    @SerialName("vip_first_status")
    val vipFirstStatus: Int = 0,

    @SerialName("authorized_type_id")
    val authorizedTypeId: Int = 0,

    @SerialName("left_time")
    val leftTime: Long = 0L,

    @SerialName("is_sample")
    val isSample: Boolean = false,

    @SerialName("is_vip_free")
    val isVipFree: Boolean = false,

    @SerialName("is_vip_only")
    val isVipOnly: Boolean = false,

    @SerialName("price_infos")
    val priceInfos: List<SmartApiPriceInfo>? = null,

    @SerialName("is_authorized")
    val isAuthorized: Boolean = false,

    @SerialName("is_child_vip_only")
    val isChildVipOnly: Boolean = false,

    @SerialName("is_child_vip_free")
    val isChildVipFree: Boolean = false,

    @SerialName("play_source")
    var playSource: String? = null,

    @SerialName("updated_tracks_count")
    val updatedTracksCount: Int? = null,

    @SerialName("categories")
    val categories: List<Int>? = null,

    @SerialName("last_track_up_at")
    val lastTrackUpAt: Long = 0L,

    @SerialName("is_class")
    val isClass: Boolean = false,

    @SerialName("extra_info")
    @Serializable(with = CoercingStringSerializer::class)
    val extraInfo: String? = null,

    @SerialName("is_master_class_vip_only")
    val isMasterClassVipOnly: Boolean = false,

    @SerialName("is_master_class_vip_free")
    val isMasterClassVipFree: Boolean = false,

    @SerialName("subscript_configs")
    val subscriptConfigs: List<SmartApiSubscriptConfigs>? = null,

    @SerialName("custom_title")
    val customTitle: String? = null
) : Parcelable, MediaItemSource, Bundleable {
    // Every field is nullable with a null default, so keys absent from the extraInfo JSON decode
    // to null instead of failing.
    @Serializable
    data class ExtraInfo(
        @SerialName("ximi_album")
        val ximiAlbum: Boolean? = null,
        @SerialName("training_camp_album")
        val trainingCampAlbum: Boolean? = null,
        @SerialName("free_album_with_paid_track")
        val freeAlbumWithPaidTrack: Boolean? = null,
        @SerialName("panoramic_sound_album")
        val spatialSoundAlbum: Boolean? = null,
        @SerialName("panoramic_sound_support_types")
        val spatialTypes: List<Int>? = null
    )

    // Decoded on first access and cached. It is not parcelled nor written by Gson (a module handed
    // on as JSON reads back without it), so a copy decodes it again from extraInfo. It is null
    // whenever extraInfo is null.
    @IgnoredOnParcel
    @delegate:kotlin.jvm.Transient
    val extraInfoObject: ExtraInfo? by lazy {
        extraInfo?.let {
            XJson.decodeFromString<ExtraInfo>(it)
        }
    }

    // This field sits outside the constructor and is excluded from both serialization and
    // parcelling. It is therefore false after decoding, unparcelling or copy(), and a caller must
    // set it again before it can affect the media id.
    @Transient
    @IgnoredOnParcel
    var fromAssistant = false

    // Only id is compared, so two instances with the same id but different isSubscribed or
    // playSource are equal and collapse into one entry in sets and map keys.
    override fun equals(other: Any?): Boolean {
        if (other !is SmartApiAlbum) {
            return false
        }
        return this.id == other.id
    }

    // Hashes only id, which keeps it consistent with equals.
    override fun hashCode(): Int {
        return this.id.hashCode()
    }

    // The qualified super call picks MediaItemSource's implementation of toBundle.
    override fun toBundle(): Bundle {
        return super<MediaItemSource>.toBundle()
    }

    companion object {
        fun fromBundle(bundle: Bundle?): SmartApiAlbum? {
            return null
        }

        /**
         * fromAssistant defaults to false, so callers that omit it get the non-assistant form of
         * the album id.
         */
        fun getMediaId(albumId: Long, playSource: String?, fromAssistant: Boolean? = false): String {
            return MediaIdBuilder.createAlbumId(albumId, playSource, fromAssistant)
        }
    }

    // Builds a browsable item whose extras hold the album fields under fixed keys. Entries from
    // the caller's extra bundle are applied last.
    override fun convertToMediaItem(extra: Bundle?): MediaBrowserCompat.MediaItem {
        val previewBuilder = MediaDescriptionCompat.Builder()
        previewBuilder.setTitle(this.title)
            .setMediaId(getMediaId(this.id, playSource, fromAssistant))
        // The icon is set only from maxCover, and only when it is non-blank; the middle and small
        // covers go into the compressed payload instead.
        this.cover?.maxCover?.takeIf { it.isNotBlank() }?.let {
            previewBuilder.setIconUri(Uri.parse(it))
        }
        // intro takes priority. A blank intro such as " " falls through to customTitle, and when
        // both are blank no description is set.
        if (this.intro?.isNotBlank() == true) {
            previewBuilder.setDescription(this.intro)
        } else if (this.customTitle?.isNotBlank() == true) {
            previewBuilder.setDescription(this.customTitle)
        }

        // Nullable values such as tags or author are still stored under their keys, with a null
        // value. Consumers should therefore not treat containsKey as meaning the value is present.
        val extraBundle = bundleOf(
            "content_type" to "vnd.android.cursor.item/album",
            "is_subscribed" to isSubscribed,
            "author" to announcer?.convertToMediaItem(),
            "category_id" to categoryId,
            "tags" to tags,
            "updated_at" to updatedAt,
            "created_at" to createdAt,
            "play_count" to playCount,
            "include_track_count" to includeTrackCount,
            "is_finished" to isFinished,
            "is_records_desc" to isRecordsDesc,
            "is_paid" to isPaid,
            "description" to description,
            "vip_first_status" to vipFirstStatus,
            "left_time" to leftTime,
            "is_vip_free" to isVipFree,
            "is_vip_only" to isVipOnly,
            "is_authorized" to isAuthorized,
            "is_child_vip_only" to isChildVipOnly,
            "is_child_vip_free" to isChildVipFree,
            "album_id" to id,
            "price_types" to priceInfos?.map { it.priceTypeId }?.toIntArray(),
            "authorized_type_id" to authorizedTypeId,
            "play_source" to playSource,
            "is_master_class_vip_only" to isMasterClassVipOnly,
            "is_master_class_vip_free" to isMasterClassVipFree,
            "extra_info" to extraInfo,
            "subscript_configs" to subscriptConfigs?.map {
                it.toBundle()
            },
            "custom_title" to customTitle,
            "spatial_declared" to (spatialDeclared == true),
            "spatial_types_declared" to extraInfoObject?.spatialTypes?.let {
                // The server's spatial type codes are converted to local codes here. The entry is
                // null when extraInfo or its type list is missing.
                it.serverSpatialTypeToLocalSpatialType()
            }
        )
        // The key is added only when the count is non-null, so readers can tell "unknown" apart
        // from zero.
        updatedTracksCount?.let {
            extraBundle.putInt("updated_tracks_count", it)
        }
        // An empty list is skipped. Only the first config's url and type are exposed as flat keys;
        // the full list is already stored under "subscript_configs".
        subscriptConfigs?.takeIf { it.isNotEmpty() }?.let {
            var config: SmartApiSubscriptConfigs? = null
            it.firstOrNull()?.let { fc ->
                config = fc
            }
            config?.let { s ->
                extraBundle.putString("subscript_url", s.url)
                extraBundle.putString("subscript_type", s.type)
            }
        }
        // Medium and small cover URLs travel as compressed JSON
        mapOf(
            "cover_m" to cover?.middle?.url,
            "cover_s" to cover?.small?.url
        ).let {
            // If encoding fails, the error is printed and the result is null. The "compress" entry
            // is then left out instead of the whole item failing.
            val element: JsonElement? = try {
                XJson.encodeToJsonElement(it)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            // A map normally encodes to a JsonObject. Any element that is neither an object nor an
            // array yields null, and no bytes are stored.
            when (element) {
                is JsonObject -> {
                    XJson.json.encodeToString(JsonObject.serializer(), element)
                }

                is JsonArray -> {
                    XJson.json.encodeToString(JsonArray.serializer(), element)
                }

                else -> {
                    null
                }
            }?.let { str ->
                extraBundle.putByteArray(
                    "compress",
                    str.compress(this.cover?.maxCover)
                )
            }
        }
        // putAll runs last, so a caller key such as "play_source" overwrites the value computed
        // above.
        if (extra != null) {
            extraBundle.putAll(extra)
        }
        previewBuilder.setExtras(extraBundle)
        // FLAG_BROWSABLE marks the album as a node whose children (its tracks) can be browsed, not
        // as a directly playable item.
        return MediaBrowserCompat.MediaItem(
            previewBuilder.build(),
            MediaBrowserCompat.MediaItem.FLAG_BROWSABLE
        )
    }

    // The id is recomputed on every access, so later changes to playSource or fromAssistant show
    // up in it.
    val mediaId: String
        get() = getMediaId(this.id, this.playSource, fromAssistant)

    // This is null when extraInfo is null or lacks "panoramic_sound_album". Reading it triggers
    // the lazy decode of extraInfoObject.
    val spatialDeclared: Boolean?
        get() = extraInfoObject?.spatialSoundAlbum
}
