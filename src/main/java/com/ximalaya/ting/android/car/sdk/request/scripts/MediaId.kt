/*
 * Extension helpers that read a media Uri. The first path segment gives its kind, and each
 * property reads one query parameter by a fixed key. Every read goes through optQueryParameter, so
 * a Uri that cannot be queried yields null instead of throwing. Most properties also turn an empty
 * or blank value into null, so callers only need to check for null; for example, album_id= gives
 * null.
 */
package com.ximalaya.ting.android.car.sdk.request.scripts

import android.net.Uri

/**
 * getQueryParameter throws on an opaque Uri such as mailto:x, and runCatching turns that or any
 * other failure into null.
 */
fun Uri.optQueryParameter(key: String): String? =
    runCatching { getQueryParameter(key) }.getOrNull()

val Uri.mediaKind: String? get() = pathSegments.getOrNull(0)

val Uri.raw: String? get() = optQueryParameter("raw").takeIf { it.isNullOrBlank().not() }

/**
 * toBooleanStrictOrNull accepts only the exact strings true or false, so TRUE, 1 or a missing key
 * all give false.
 */
fun Uri.fromAssistant(): Boolean =
    optQueryParameter("from_assistant")?.toBooleanStrictOrNull() ?: false

val Uri.playSource: String?
    get() = optQueryParameter("play_source").takeIf { it.isNullOrBlank().not() }

val Uri.trackId: String? get() = optQueryParameter("track_id").takeIf { it.isNullOrBlank().not() }

/**
 * Reads the same column_id key as columnId below, so both always return the same value.
 */
val Uri.trackColumnId: String? get() = optQueryParameter("column_id").takeIf { it.isNullOrBlank().not() }

val Uri.columnId: String? get() = optQueryParameter("column_id").takeIf { it.isNullOrBlank().not() }

val Uri.albumId: String? get() = optQueryParameter("album_id").takeIf { it.isNullOrBlank().not() }

val Uri.radioId: String? get() = optQueryParameter("radio_id").takeIf { it.isNullOrBlank().not() }

val Uri.rankId: String? get() = optQueryParameter("rank_id").takeIf { it.isNullOrBlank().not() }

val Uri.anchorId: String? get() = optQueryParameter("anchor_id").takeIf { it.isNullOrBlank().not() }

val Uri.categoryId: String? get() = optQueryParameter("category_id").takeIf { it.isNullOrBlank().not() }

val Uri.hotIpId: String? get() = optQueryParameter("hot_ip_id").takeIf { it.isNullOrBlank().not() }

val Uri.cardId: String? get() = optQueryParameter("card_id").takeIf { it.isNullOrBlank().not() }

val Uri.cardSegmentId: String? get() = optQueryParameter("card_segment_id").takeIf { it.isNullOrBlank().not() }

val Uri.aiRadioId: String? get() = optQueryParameter("ai_radio_id").takeIf { it.isNullOrBlank().not() }

val Uri.contentType: String? get() = optQueryParameter("content_type").takeIf { it.isNullOrBlank().not() }

val Uri.name: String? get() = optQueryParameter("name").takeIf { it.isNullOrBlank().not() }

val Uri.episodeId: String? get() = optQueryParameter("ai_episode_id").takeIf { it.isNullOrBlank().not() }

val Uri.scheduleId: String? get() = optQueryParameter("schedule_id").takeIf { it.isNullOrBlank().not() }

val Uri.partId: String? get() = optQueryParameter("ai_part_id").takeIf { it.isNullOrBlank().not() }

val Uri.programId: String? get() = optQueryParameter("program_id").takeIf { it.isNullOrBlank().not() }

val Uri.personalRadioId: String? get() = optQueryParameter("personal_radio_id").takeIf { it.isNullOrBlank().not() }

val Uri.personalRadioType: String? get() = optQueryParameter("personal_radio_type").takeIf { it.isNullOrBlank().not() }
