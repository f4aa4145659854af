/*
 * Carries coupon data as an optional list of promo codes plus a support flag, read from snake_case
 * JSON keys and parcelable.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Bundle
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing keys yield null codes and false support.
 */
@Serializable
@Parcelize
data class PrepareCouponInfo(
    @SerialName("promo_codes")
    val promoCodes: List<PreparePromoCodeInfo>? = null,
    @SerialName("support_coupon")
    val supportCoupon: Boolean = false
) : Parcelable, Bundleable {
    companion object {
        fun fromBundle(bundle: Bundle?): PrepareCouponInfo? = null
    }
}
