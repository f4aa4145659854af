package com.ximalaya.ting.android.car.sdk.request.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 音频推荐
 */
@Serializable
data class SmartApiRecommendTrack(
    val track: SmartApiTrack? = null,
    @SerialName("rec_src")
    val recSrc: String? = null,
    @SerialName("rec_track")
    val recTrack: String? = null,
    @SerialName("rec_reason")
    val recReason: String? = null
)
