/*
 * Holds VIP product lists decoded from JSON, split into auto-renewing and non-auto-renewing ones,
 * and can be passed between Android components as a Parcelable.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Bundle
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both lists default to null, so JSON lacking either key still decodes.
 */
@Parcelize
@Serializable
data class SmartApiGetVipProductsResult(
        @SerialName("no_auto_renew_product_list") val noAutoRenewProductList: List<SmartApiVipProductResult>? = null,
        @SerialName("auto_renew_product_list") val autoRenewProductList: List<SmartApiVipProductResult>? = null
) : Parcelable, Bundleable {
    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        fun fromBundle(bundle: Bundle?): SmartApiGetVipProductsResult? = null
    }
}
