package com.ximalaya.ting.android.car.sdk.request.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A live room's play urls, one list per stream format (absent from the tree; written from its
 * callers, which try TS, then FLV, then AAC and take the first url).
 */
@Serializable
data class SmartApiAudiencePlayVo(
    @SerialName("ts_urls") val tsUrls: List<String>? = null,
    @SerialName("flv_urls") val flvUrls: List<String>? = null,
    @SerialName("aac_urls") val aacUrls: List<String>? = null,
)
