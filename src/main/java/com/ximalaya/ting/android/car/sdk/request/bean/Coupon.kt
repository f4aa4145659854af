/*
 * Holds one coupon record that kotlinx.serialization decodes from JSON and that Android passes
 * between components as a Parcelable.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName maps the snake_case JSON keys to these properties. Every property has a default, so
 * an absent field decodes as 0 or null. Values such as couponValue, plusRate and times stay
 * unparsed strings.
 */
@Parcelize
@Serializable
data class Coupon(
    val id: Int = 0,
    val name: String? = null,
    val description: String? = null,
    @SerialName("coupon_type")
    val couponType: String? = null,
    val state: String? = null,
    @SerialName("using_limit_type")
    val usingLimitType: String? = null,
    @SerialName("discount_type")
    val discountType: String? = null,
    @SerialName("min_limit_value")
    val minLimitValue: Int = 0,
    @SerialName("coupon_value")
    val couponValue: String? = null,
    @SerialName("plus_rate")
    val plusRate: String? = null,
    @SerialName("start_time")
    val startTime: String? = null,
    @SerialName("end_time")
    val endTime: String? = null
) : Parcelable
