package com.ximalaya.ting.android.car.sdk.request.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 个性电台列表响应数据
 */
@Serializable
data class SmartApiPersonalRadioResponse(
    @SerialName("preset_scene_list")
    val presetList: List<SmartApiPersonalityRadio>? = null,
    @SerialName("custom_scene_list")
    val customList: List<SmartApiPersonalityRadio>? = null,
)
