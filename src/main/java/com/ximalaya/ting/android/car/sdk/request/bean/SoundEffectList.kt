/*
 * Decodes a JSON payload holding a list of sound effects and their pay info, and leaves either one
 * null when its key is absent.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
data class SoundEffectList(
    @SerialName("sound_effect_settings")
    val soundEffects: List<SoundEffect>? = null,
    @SerialName("sound_pay_info")
    val payInfo: SoundEffectPayInfo?=null)
