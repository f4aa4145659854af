/*
 * Holds the outcome of a price calculation: total, payable, coupon-discount and VIP-discount
 * amounts, each as a number plus an optional display string. kotlinx.serialization maps the
 * snake_case JSON keys onto the fields, and Parcelize makes the result a Parcelable. Missing keys
 * fall back to the defaults: 0.0 for most amounts, but null for vipDiscount.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Bundle
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 价格计算结果
 */
@Serializable
@Parcelize
data class CalculatePriceResult(
    @SerialName("total_amount")
    val totalAmount: Double = 0.0,

    @SerialName("total_amount_str")
    val totalAmountStr: String? = null,

    @SerialName("pay_amount")
    val payAmount: Double = 0.0,

    @SerialName("pay_amount_str")
    val payAmountStr: String? = null,

    @SerialName("coupon_discount")
    val couponDiscount: Double = 0.0,

    @SerialName("coupon_discount_str")
    val couponDiscountStr: String? = null,

    @SerialName("vip_discount")
    val vipDiscount: Double? = null,

    @SerialName("vip_discount_str")
    val vipDiscountStr: String? = null,
) : Parcelable, Bundleable {

    companion object {
        fun fromBundle(bundle: Bundle?): CalculatePriceResult? {
            return null
        }
    }
}
