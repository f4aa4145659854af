/*
 * Holds one banner entry as Gson reads it from JSON, with each property bound to its snake_case
 * key by SerializedName.
 */
package com.ximalaya.ting.app.ui.main.common.model.module

import com.google.gson.annotations.SerializedName

/**
 * All properties are nullable, so any key absent from the JSON gives null, and readers must handle
 * null even for id, order and type.
 */
data class BannerVO(
    @SerializedName("id") val id: Long?,
    @SerializedName("banner_content_id") val bannerContentId: String?,
    @SerializedName("banner_cover_url") val bannerCoverUrl: String?,
    @SerializedName("banner_content_type") val bannerContentType: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("order") val order: Int?,
    @SerializedName("play_source") val playSource: String?,
    @SerializedName("rec_src") val recSrc: String?,
    @SerializedName("rec_track") val recTrack: String?,
    @SerializedName("type") val type: Int?,
    @SerializedName("ubt_trace_id") val ubtTraceId: String?
)
