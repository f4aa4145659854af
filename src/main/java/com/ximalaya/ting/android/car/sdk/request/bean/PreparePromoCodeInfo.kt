/*
 * Holds one coupon or promo-code record as an immutable value. kotlinx.serialization decodes it
 * from snake_case JSON keys, and @Parcelize lets Android pass it between components as a
 * Parcelable.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Bundle
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class PreparePromoCodeInfo(
    @SerialName("coupon_id")
    val couponId: Long = 0,
    @SerialName("promo_code")
    val promoCode: Long = 0,
    @SerialName("discount_type")
    val discountType: String ?= null,
    @SerialName("coupon_value")
    val couponValue: Double = 0.0,
    @SerialName("coupon_value_str")
    val couponValueStr: String ?= null,
    @SerialName("coupon_rate")
    val couponRate: Double = 0.0,
    @SerialName("coupon_rate_str")
    val couponRateStr: String ?= null,
    @SerialName("name")
    val name: String ?= null,
    @SerialName("show_unit")
    val showUnit: String ?= null,
    @SerialName("show_value_str")
    val showValueStr: String ?= null,
    @SerialName("min_limit_value")
    val minLimitValue: Double = 0.0,
    @SerialName("min_limit_value_str")
    val minLimitValueStr: String ?= null,
    @SerialName("usable")
    val usable: Boolean = false,
    @SerialName("optimal")
    val optimal: Boolean = false,
    @SerialName("coupon_type")
    val couponType: String ?= null,
    @SerialName("limit_type")
    val limitType: Boolean = false,
    @SerialName("vip_coupon")
    val vipCoupon: Boolean = false,
    @SerialName("show_title")
    val showTitle: String ?= null,
    @SerialName("start_time")
    val startTime: Long = 0,
    @SerialName("end_time")
    val endTime: Long = 0,
) : Parcelable, Bundleable {
    companion object {
        fun fromBundle(bundle: Bundle?): PreparePromoCodeInfo? {
            return null
        }
    }
}
