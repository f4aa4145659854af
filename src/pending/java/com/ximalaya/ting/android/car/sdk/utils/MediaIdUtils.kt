package com.ximalaya.ting.android.car.sdk.utils

import android.net.Uri
import com.ximalaya.ting.android.car.sdk.request.scripts.getAiRadioId
import com.ximalaya.ting.android.car.sdk.request.scripts.getAlbumId
import com.ximalaya.ting.android.car.sdk.request.scripts.getAnchorId
import com.ximalaya.ting.android.car.sdk.request.scripts.getCardId
import com.ximalaya.ting.android.car.sdk.request.scripts.getCategoryId
import com.ximalaya.ting.android.car.sdk.request.scripts.getContentType
import com.ximalaya.ting.android.car.sdk.request.scripts.getEpisodeId
import com.ximalaya.ting.android.car.sdk.request.scripts.getMediaKind
import com.ximalaya.ting.android.car.sdk.request.scripts.getName
import com.ximalaya.ting.android.car.sdk.request.scripts.getPartId
import com.ximalaya.ting.android.car.sdk.request.scripts.getPersonalRadioId
import com.ximalaya.ting.android.car.sdk.request.scripts.getPersonalRadioType
import com.ximalaya.ting.android.car.sdk.request.scripts.getProgramId
import com.ximalaya.ting.android.car.sdk.request.scripts.getRadioId
import com.ximalaya.ting.android.car.sdk.request.scripts.getRankId
import com.ximalaya.ting.android.car.sdk.request.scripts.getRaw
import com.ximalaya.ting.android.car.sdk.request.scripts.getScheduleId
import com.ximalaya.ting.android.car.sdk.request.scripts.getTrackColumnId
import com.ximalaya.ting.android.car.sdk.request.scripts.getTrackId

/**
 * Compares media ids by kind-specific fields rather than by the whole Uri.
 */
object MediaIdUtils {

    /**
     * 判断两个 MediaId 是否相等
     *
     * 按 media kind 比较各自对应的字段，未知的 kind 返回 false。
     */
    @JvmStatic
    fun equals(mediaId1: Uri?, mediaId2: Uri?): Boolean {
        // A null id, or one without a kind, equals nothing, so equals(null, null) is false.
        val kind1 = mediaId1?.getMediaKind() ?: return false
        val kind2 = mediaId2?.getMediaKind() ?: return false
        // Each compared field must be non-null on the first id, so an id missing a required field
        // is not even equal to itself. Several kinds need every listed field to match. For
        // example, two tracks with the same track id but different album ids are unequal.
        // "category" and "radio_category" both read the category id, but the kind check comes
        // first, so a category and a radio_category with the same id differ.
        return kind1 == kind2
                && when (kind1) {
            "live" -> mediaId1.getRaw()
                .run { this != null && this == mediaId2.getRaw() }

            "rank" -> mediaId1.getRankId()
                .run { this != null && this == mediaId2.getRankId() }
                && mediaId1.getContentType()
                .run { this != null && this == mediaId2.getContentType() }

            "category" -> mediaId1.getCategoryId()
                .run { this != null && this == mediaId2.getCategoryId() }

            "album" -> mediaId1.getAlbumId()
                .run { this != null && this == mediaId2.getAlbumId() }

            "track" -> mediaId1.getAlbumId()
                .run { this != null && this == mediaId2.getAlbumId() }
                && mediaId1.getTrackId()
                .run { this != null && this == mediaId2.getTrackId() }

            "premium_tab" -> mediaId1.getName()
                .run { this != null && this == mediaId2.getName() }
                && mediaId1.getCategoryId()
                .run { this != null && this == mediaId2.getCategoryId() }

            "personal_radio" -> mediaId1.getPersonalRadioId()
                .run { this != null && this == mediaId2.getPersonalRadioId() }
                && mediaId1.getPersonalRadioType()
                .run { this != null && this == mediaId2.getPersonalRadioType() }

            "tracks_column" -> mediaId1.getTrackColumnId()
                .run { this != null && this == mediaId2.getTrackColumnId() }

            "card" -> mediaId1.getCardId()
                .run { this != null && this == mediaId2.getCardId() }

            "radio_category" -> mediaId1.getCategoryId()
                .run { this != null && this == mediaId2.getCategoryId() }

            "program" -> mediaId1.getProgramId()
                .run { this != null && this == mediaId2.getProgramId() }

            "radio" -> mediaId1.getRadioId()
                .run { this != null && this == mediaId2.getRadioId() }

            "schedule" -> mediaId1.getRadioId()
                .run { this != null && (this == mediaId2.getRadioId()) }
                && mediaId1.getScheduleId()
                .run { this != null && (this == mediaId2.getScheduleId()) }

            "ai_part" -> mediaId1.getRadioId()
                .run { this != null && (this == mediaId2.getRadioId()) }
                && mediaId1.getEpisodeId()
                .run { this != null && (this == mediaId2.getEpisodeId()) }
                && mediaId1.getPartId()
                .run { this != null && (this == mediaId2.getPartId()) }

            "ai_radio" -> mediaId1.getAiRadioId()
                .run { this != null && (this == mediaId2.getAiRadioId()) }

            "anchor" -> mediaId1.getAnchorId()
                .run { this != null && (this == mediaId2.getAnchorId()) }

            else -> false
        }
    }

    /**
     * Null or blank strings return false before parsing, keeping the rule that a missing id equals
     * nothing.
     */
    @JvmStatic
    fun equals(mediaId1: String?, mediaId2: String?): Boolean {
        return if (mediaId1.isNullOrBlank() || mediaId2.isNullOrBlank()) {
            false
        } else {
            equals(Uri.parse(mediaId1), Uri.parse(mediaId2))
        }
    }
}
