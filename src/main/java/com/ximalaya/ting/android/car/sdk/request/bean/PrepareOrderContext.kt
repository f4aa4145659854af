/*
 * Holds a pre-order pricing snapshot: balance and total as numbers plus ready-made display
 * strings, the payable amount as a string, order items, coupon and VIP details.
 * kotlinx.serialization maps it from snake_case JSON keys, and every field has a default, so
 * absent keys decode to zero or null. Parcelize lets instances pass between Android components
 * inside parcels.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Bundle
import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 订单预下单上下文
 */
@Serializable
@Parcelize
data class PrepareOrderContext(
    @SerialName("xi_balance_amount") val xiBalanceAmount: Double = 0.0,
    @SerialName("xi_balance_amount_str") val xiBalanceAmountStr: String? = null,
    // Not written to parcels; restored as null
    @IgnoredOnParcel
    @SerialName("order_items") val orderItems: List<PrepareOrderItem>? = null,
    @SerialName("total_amount") val totalAmount: Double = 0.0,
    @SerialName("total_amount_str") val totalAmountStr: String? = null,
    @SerialName("pay_amount_str") val payAmountStr: String? = null,
    @SerialName("coupon_info") val couponInfo: PrepareCouponInfo? = null,
    @SerialName("vip_info") val vipInfo: PrepareVipInfo? = null
): Parcelable, Bundleable {
    companion object {
        fun fromBundle(bundle: Bundle?): PrepareOrderContext? = null
    }
}
