/*
 * Holds tip texts for WANOS, Dolby and Audio Vivid, a VIP-append flag and a VIP logo, which
 * kotlinx.serialization maps to snake_case JSON keys.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so keys missing from the input decode as null, or false for
 * appendVip.
 */
@Serializable
data class SmartApiAuthorizedTip(
    @SerialName("tip_wanos")
    val tipWANOS: String? = null,

    @SerialName("tip_dolby")
    val tipDolby: String? = null,

    @SerialName("tip_audio_vivid")
    val tipAudioVivid: String? = null,

    @SerialName("append_vip")
    val appendVip: Boolean = false,

    @SerialName("vip_logo")
    val vipLogo: String? = null,
)
