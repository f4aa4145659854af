/*
 * Holds one line item of a prepared order, read from snake_case JSON keys through
 * kotlinx.serialization and passed between Android components as a Parcelable.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Bundle
import android.os.Parcelable

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so JSON missing a key decodes to zero or null instead of failing.
 */
@Serializable
@Parcelize
data class PrepareOrderItem(
    @SerialName("unit_price")
    val unitPrice: Double = 0.0,
    @SerialName("unit_price_str")
    val unitPriceStr: String? = null,
    @SerialName("amount_str")
    val amountStr: String? = null,
    val quantity: Int = 0,
    @SerialName("cover_url")
    val coverUrl: String? = null,
    @SerialName("item_id")
    val itemId: Long = 0,
    val name: String? = null,
    @SerialName("spu_id")
    val spuId: Long = 0,
) : Parcelable, Bundleable {

    companion object {
        // Restoring from a Bundle is not supported; always yields null.
        fun fromBundle(bundle: Bundle): PrepareOrderItem? = null
    }
}
