/*
 * Holds one surround-sound effect entry decoded with kotlinx.serialization, with each @SerialName
 * mapping a snake_case JSON key onto its Kotlin property.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a payload that omits any key still decodes: numbers become 0,
 * text becomes null, and canUse becomes false.
 */
@Serializable
data class SmartApiPanoramicEffect(
    /**
     * 环绕音效类型
     */
    @SerialName("panoramic_sound_type")
    val panoramicSoundType: Int = 0,
    /**
     * 环绕音效名称
     */
    @SerialName("panoramic_sound_name")
    val panoramicSoundName: String? = null,
    /**
     * 环绕音效描述
     */
    @SerialName("panoramic_sound_desc")
    val panoramicSoundDesc: String? = null,
    /**
     * 授权类型
     */
    @SerialName("auth_type")
    val authType: Int = 0,
    /**
     * 环绕音效icon
     */
    @SerialName("panoramic_sound_icon_url")
    val panoramicSoundIconUrl: String? = null,
    /**
     * 当前是否能使用
     */
    @SerialName("can_use")
    val canUse: Boolean = false,
    /**
     * 查看说明文案
     */
    @SerialName("panoramic_button_text")
    val panoramicButtonText: String? = null,
    /**
     * h5扩展字段
     */
    @SerialName("h5_extra_query")
    val h5ExtraQuery: String? = null,
)
