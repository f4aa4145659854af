/*
 * Carries sound-effect pay info decoded from JSON, and can pass it between Android components as a
 * Parcelable, with PaySetting nested inside it.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When a JSON key is missing, the numeric fields fall back to 0 and the text and nested fields
 * fall back to null, so decoding still succeeds.
 */
@Serializable
@Parcelize
data class SoundEffectPayInfo(
    val id: Int = 0,
    @SerialName("buy_desc")
    val buyDesc: String? = null,
    @SerialName("sub_vip_tab_type")
    val subVipTabType: Int = 0,
    @SerialName("pay_setting")
    val paySetting: PaySetting? = null
) : Parcelable

/**
 * entry: the sound-effect entry text the player shows.
 */
@Serializable
@Parcelize
data class PaySetting(val entry: String? = null) : Parcelable
