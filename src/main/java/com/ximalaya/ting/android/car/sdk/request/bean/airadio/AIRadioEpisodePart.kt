/*
 * Describes one part of an episode for kotlinx.serialization, mapping snake_case JSON keys onto
 * camelCase properties.
 */
package com.ximalaya.ting.android.car.sdk.request.bean.airadio

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property defaults to null, so JSON missing any key still decodes and leaves that property
 * null.
 */
@Serializable
data class AIRadioEpisodePart(
    @SerialName("part_id")
    val partId: Long? = null,
    val title: String? = null,
    @SerialName("play_duration")
    val playDuration: Double? = null,
    @SerialName("play_url")
    val playUrl: String? = null,
    val text: String? = null,
    @SerialName("track_id")
    val trackId: Long? = null
)
