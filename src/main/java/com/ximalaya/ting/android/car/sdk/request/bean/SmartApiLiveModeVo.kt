/*
 * Holds a live mode's numeric type, name and two colour strings for kotlinx serialization under
 * snake_case keys.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Bundle
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing keys decode to defaults: type 0, other fields null.
 */
@Serializable
data class SmartApiLiveModeVo(
    @SerialName("mode_type")
    val modeType: Long = 0,
    @SerialName("mode_name")
    val modeName: String? = null,
    @SerialName("first_color")
    val firstColor: String? = null,
    @SerialName("second_color")
    val secondColor: String? = null,
) : Bundleable {
    companion object {
        fun fromBundle(bundle: Bundle?): SmartApiLiveModeVo? = null
    }
}
