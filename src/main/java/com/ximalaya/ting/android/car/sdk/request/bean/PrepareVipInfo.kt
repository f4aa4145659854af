/*
 * Carries VIP support, membership and discount details, decoded from snake_case JSON and passed
 * between Android components as a Parcelable.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Bundle
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so JSON missing a key decodes to false, 0.0 or null instead of
 * failing.
 */
@Serializable
@Parcelize
data class PrepareVipInfo(
    @SerialName("support_vip")
    val supportVip: Boolean = false,
    @SerialName("vip_user")
    val vipUser: Boolean = false,
    @SerialName("vip_discount_rate")
    val vipDiscountRate: Double = 0.0,
    @SerialName("vip_discount_rate_str")
    val vipDiscountRateStr: String? = null
) : Parcelable, Bundleable {

    companion object {
        fun fromBundle(bundle: Bundle?): PrepareVipInfo? = null
    }
}
