/*
 * Holds one VIP product entry decoded by kotlinx.serialization from snake_case keys, and can
 * travel between Android components as a Parcelable through the Parcelize-generated
 * implementation.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Bundle
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a payload missing any key still decodes: absent prices read as
 * 0.0 and price type as 0, while duration and auto-renew stay nullable strings.
 */
@Serializable
@Parcelize
data class SmartApiVipProductResult(
    @SerialName("product_item_id")
    val productItemId: String? = null,

    @SerialName("duration_days")
    val durationDays: String? = null,

    @SerialName("is_auto_renew")
    val isAutoRenew: String? = null,

    @SerialName("product_name")
    val productName: String? = null,

    @SerialName("product_price")
    val productPrice: Double = 0.0,

    @SerialName("product_discounted_price")
    val productDiscountedPrice: Double = 0.0,

    @SerialName("show_price")
    val showPrice: Double = 0.0,

    @SerialName("activity_desc")
    val activityDesc: String? = null,

    @SerialName("guide_desc")
    val guideDesc: String? = null,

    @SerialName("price_type")
    val priceType: Int = 0,
): Parcelable, Bundleable {
    /**
     * Callers of fromBundle receive a nullable result and must handle null.
     */
    companion object {
        // Restoring from a Bundle is not supported for this type.
        fun fromBundle(bundle: Bundle?): SmartApiVipProductResult? {
            return null
        }
    }
}
