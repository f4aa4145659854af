/*
 * Holds an album's payment choices as an immutable value, which kotlinx.serialization maps to
 * snake_case JSON keys and Parcelize lets pass between Android components.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so JSON lacking a key still decodes: numeric fields become zero,
 * payContent null and useVipDiscount false.
 */
@Serializable
@Parcelize
data class AlbumPaymentInfo(
    @SerialName("price_type")
    val priceType: Int = 0,
    @SerialName("pay_content")
    val payContent: String? = null,
    @SerialName("channel_type_id")
    val channelTypeId: Int = 0,
    @SerialName("coupon_id")
    val couponId: Long = 0L,
    @SerialName("promo_code")
    val promoCode: Long = 0L,
    @SerialName("use_vip_discount")
    val useVipDiscount: Boolean = false,
    @SerialName("vip_discount_rate")
    val vipDiscountRate: Double = 0.0,
) : Parcelable
