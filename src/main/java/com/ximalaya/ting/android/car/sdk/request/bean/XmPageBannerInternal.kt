/*
 * Holds a banner record decoded from snake_case JSON keys, with defaults for any missing field. It
 * converts the record into the outward XmPageBanner. During conversion the content id may be
 * rewritten into a media id, depending on the banner type; every other field passes through
 * unchanged.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class XmPageBannerInternal(
    val id: Long = 0,
    val type: Int = 0,
    @SerialName("banner_cover_url")
    val coverUrl: String? = null,
    @SerialName("banner_content_id")
    val contentId: String? = null,
    @SerialName("banner_content_type")
    val contentType: String? = null,
    val order: Int = 0,
    val name: String? = null,
    @SerialName("rec_src")
    val recSrc: String? = null,
    @SerialName("rec_track")
    val recTrack: String? = null,
    @SerialName("ubt_trace_id")
    val ubtTraceId: String? = null,
    @SerialName("play_source")
    val playSource: String? = null,
) : IXmPageInternal<XmPageBanner> {

    override fun convertToOut(): XmPageBanner {
        // A null or non-numeric contentId gives null here, so every branch below falls back to the
        // raw string.
        val contentIdLong = contentId?.toLongOrNull()
        // Numeric content ids are turned into media ids depending on the banner type
        val contentContentId = when {
            type == 1 && contentIdLong != null -> {
                SmartApiAlbum.getMediaId(contentIdLong, playSource)
            }
            type == 2 && contentIdLong != null -> {
                MediaIdBuilder.createRankMediaId(contentIdLong.toInt(), 2)
            }
            // For example, type 6 with contentId "42" and contentType "ALBUM" gives
            // createAlbumsColumnId(42). Any other content type keeps "42".
            type == 6 && contentIdLong != null -> {
                when (contentType) {
                    "TRACK" -> MediaIdBuilder.createTracksColumnId(contentIdLong)
                    "ALBUM" -> MediaIdBuilder.createAlbumsColumnId(contentIdLong)
                    else -> contentId
                }
            }
            else -> contentId
        }

        // Arguments are positional, so their order must match XmPageBanner's constructor.
        return XmPageBanner(
            id,
            type,
            coverUrl,
            contentContentId,
            contentType,
            order,
            name,
            recSrc,
            recTrack,
            ubtTraceId,
            playSource,
        )
    }
}
