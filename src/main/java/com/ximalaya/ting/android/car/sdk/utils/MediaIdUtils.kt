/*
 * Compares media ids, given as Uris or strings, by their kind and by the identity fields that kind
 * uses. The Uri overload reads the kind and the fields through extension properties from the
 * request scripts package and picks which fields to compare for each kind. The string overload
 * rejects blank input and otherwise parses both strings and hands them to the Uri overload. Ids of
 * different kinds never compare equal, and query fields that a kind does not check are ignored.
 */
package com.ximalaya.ting.android.car.sdk.utils

import android.net.Uri
import com.ximalaya.ting.android.car.sdk.request.scripts.aiRadioId
import com.ximalaya.ting.android.car.sdk.request.scripts.albumId
import com.ximalaya.ting.android.car.sdk.request.scripts.anchorId
import com.ximalaya.ting.android.car.sdk.request.scripts.cardId
import com.ximalaya.ting.android.car.sdk.request.scripts.categoryId
import com.ximalaya.ting.android.car.sdk.request.scripts.contentType
import com.ximalaya.ting.android.car.sdk.request.scripts.episodeId
import com.ximalaya.ting.android.car.sdk.request.scripts.mediaKind
import com.ximalaya.ting.android.car.sdk.request.scripts.name
import com.ximalaya.ting.android.car.sdk.request.scripts.partId
import com.ximalaya.ting.android.car.sdk.request.scripts.personalRadioId
import com.ximalaya.ting.android.car.sdk.request.scripts.personalRadioType
import com.ximalaya.ting.android.car.sdk.request.scripts.programId
import com.ximalaya.ting.android.car.sdk.request.scripts.radioId
import com.ximalaya.ting.android.car.sdk.request.scripts.rankId
import com.ximalaya.ting.android.car.sdk.request.scripts.raw
import com.ximalaya.ting.android.car.sdk.request.scripts.scheduleId
import com.ximalaya.ting.android.car.sdk.request.scripts.trackColumnId
import com.ximalaya.ting.android.car.sdk.request.scripts.trackId
object MediaIdUtils {

    /**
     * 判断两个 MediaId 是否相等
     *
     * 按 media kind 比较各自对应的字段，未知的 kind 返回 false。
     */
    @JvmStatic
    fun equals(mediaId1: Uri?, mediaId2: Uri?): Boolean {
        // A null Uri, or a Uri without a kind, returns false before any field is read.
        val kind1 = mediaId1?.mediaKind ?: return false
        val kind2 = mediaId2?.mediaKind ?: return false
        // Each branch requires the first id's field to be non-null and equal to the second's, so
        // two ids that both lack a field are unequal. For example, two track ids with the same
        // trackId but no albumId on either side return false, because the albumId check already
        // fails on null.
        return kind1 == kind2
                && when (kind1) {
            "live" -> mediaId1.raw
                .run { this != null && this == mediaId2.raw }

            "rank" -> mediaId1.rankId
                .run { this != null && this == mediaId2.rankId }
                && mediaId1.contentType
                .run { this != null && this == mediaId2.contentType }

            "category" -> mediaId1.categoryId
                .run { this != null && this == mediaId2.categoryId }

            "album" -> mediaId1.albumId
                .run { this != null && this == mediaId2.albumId }

            "track" -> mediaId1.albumId
                .run { this != null && this == mediaId2.albumId }
                && mediaId1.trackId
                .run { this != null && this == mediaId2.trackId }

            "premium_tab" -> mediaId1.name
                .run { this != null && this == mediaId2.name }
                && mediaId1.categoryId
                .run { this != null && this == mediaId2.categoryId }

            "personal_radio" -> mediaId1.personalRadioId
                .run { this != null && this == mediaId2.personalRadioId }
                && mediaId1.personalRadioType
                .run { this != null && this == mediaId2.personalRadioType }

            "tracks_column" -> mediaId1.trackColumnId
                .run { this != null && this == mediaId2.trackColumnId }

            "card" -> mediaId1.cardId
                .run { this != null && this == mediaId2.cardId }

            "radio_category" -> mediaId1.categoryId
                .run { this != null && this == mediaId2.categoryId }

            "program" -> mediaId1.programId
                .run { this != null && this == mediaId2.programId }

            "radio" -> mediaId1.radioId
                .run { this != null && this == mediaId2.radioId }

            "schedule" -> mediaId1.radioId
                .run { this != null && (this == mediaId2.radioId) }
                && mediaId1.scheduleId
                .run { this != null && (this == mediaId2.scheduleId) }

            "ai_part" -> mediaId1.radioId
                .run { this != null && (this == mediaId2.radioId) }
                && mediaId1.episodeId
                .run { this != null && (this == mediaId2.episodeId) }
                && mediaId1.partId
                .run { this != null && (this == mediaId2.partId) }

            "ai_radio" -> mediaId1.aiRadioId
                .run { this != null && (this == mediaId2.aiRadioId) }

            "anchor" -> mediaId1.anchorId
                .run { this != null && (this == mediaId2.anchorId) }

            else -> false
        }
    }

    /**
     * Overload for ids held as strings, such as those stored or passed as plain text.
     */
    @JvmStatic
    fun equals(mediaId1: String?, mediaId2: String?): Boolean {
        // Null, empty or whitespace-only input gives false even when both sides are identical, so
        // equals("", "") is false.
        return if (mediaId1.isNullOrBlank() || mediaId2.isNullOrBlank()) {
            false
        } else {
            // Uri.parse does not validate its input, so any non-blank string gets through here and
            // the kind check in the Uri overload decides the result.
            equals(Uri.parse(mediaId1), Uri.parse(mediaId2))
        }
    }
}
