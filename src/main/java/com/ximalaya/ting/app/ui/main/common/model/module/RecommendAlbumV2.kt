/*
 * Carries one recommended album with its recommendation source, track, reason, trace id and
 * category, mapped by Gson from snake_case JSON keys.
 */
package com.ximalaya.ting.app.ui.main.common.model.module

import com.google.gson.annotations.SerializedName
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiAlbum

/**
 * Every field defaults to null, so a missing JSON key leaves it null, and Kotlin also emits a
 * no-argument constructor.
 */
data class RecommendAlbumV2(
    @SerializedName("rec_src")
    val recSrc: String? = null,
    @SerializedName("rec_track")
    val recTrack: String? = null,
    @SerializedName("rec_reason")
    val recReason: String? = null,
    @SerializedName("ubt_trace_id")
    val ubtTraceId: String? = null,
    @SerializedName("category_id")
    val categoryId: Int? = null,
    @SerializedName("category_name")
    val categoryName: String? = null,
    @SerializedName("album")
    val album: SmartApiAlbum? = null
)
