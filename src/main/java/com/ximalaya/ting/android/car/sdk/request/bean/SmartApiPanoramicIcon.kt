/*
 * Holds a panoramic sound type and its white and black icon URLs, decoded from snake_case JSON
 * keys.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys decode to type 0 and null URLs.
 */
@Serializable
data class SmartApiPanoramicIcon(
    @SerialName("panoramic_sound_type")
    val panoramicSoundType: Int = 0,
    @SerialName("white_icon_url")
    val whiteIconUrl: String? = null,
    @SerialName("black_icon_url")
    val blackIconUrl: String? = null,
)
