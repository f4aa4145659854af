/*
 * Carries one price record, decoded by kotlinx.serialization from snake_case JSON keys and passed
 * between Android components as a Parcelable. Every property has a default, so a key absent from
 * the JSON leaves zero, false or a null unit.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Bundle
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**-------------------------------------------------------------------
 * Description: 价格信息实体对象
 *-------------------------------------------------------------------
 */
@Parcelize
@Serializable
data class SmartApiPriceInfo(
    @SerialName("price_type_id")
    val priceTypeId: Int = 0,
    val price: Double = 0.0,
    @SerialName("discounted_price")
    val discountedPrice: Double = 0.0,
    @SerialName("price_unit")
    val priceUnit: String? = null,
    @SerialName("platform_vip_price")
    val platformVipPrice: Double = 0.0,
    @SerialName("is_has_platform_vip_discount")
    val isHasPlatformVipDiscount: Boolean = false,
) : Parcelable, Bundleable {

    /**
     * Holds the Bundle factory, called on the class itself, so callers need no existing price
     * object.
     */
    companion object {
        fun fromBundle(bundle: Bundle): SmartApiPriceInfo? {
            return null
        }
    }
}
