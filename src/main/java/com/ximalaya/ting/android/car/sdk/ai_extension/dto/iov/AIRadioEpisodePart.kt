/*
 * Describes one part of an episode, mapping snake_case serialized keys to camelCase properties.
 */
package com.ximalaya.ting.android.car.sdk.ai_extension.dto.iov

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field is nullable and defaults to null, so keys missing from the input decode to null.
 */
@Serializable
data class AIRadioEpisodePart(
    @SerialName("part_id") val partId: Long? = null,
    @SerialName("title") val title: String? = null,
    @SerialName("play_duration") val playDuration: Double? = null,
    @SerialName("play_url") val playUrl: String? = null,
    @SerialName("text") val text: String? = null,
    @SerialName("track_id") val trackId: Long? = null
)
