/*
 * Holds a track purchase plan decoded from JSON with snake_case keys, and can also be passed in
 * Android parcels. The mutable albumId, 0 by default, is combined with each track id to build
 * media ids.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Bundle
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class TrackPurchasePlan(
    @SerialName("description") val description: String? = null,
    @SerialName("total_amount") val totalAmount: Double = 0.0,
    @SerialName("total_amount_str") val totalAmountStr: String? = null,
    @SerialName("unite_price") val unitePrice: Double = 0.0,
    @SerialName("unite_price_str") val unitePriceStr: String? = null,
    @SerialName("quick_buy_track_ids_description") val tracksDescription: String? = null,
    @SerialName("track_ids") private val trackIds: List<Long>? = null,
    var albumId: Long = 0,
) : Parcelable, Bundleable {
    /**
     * Recomputed on every read: each track id is passed with albumId to
     * SmartApiTrack.createMediaId, in list order. A null trackIds list gives an empty array, not
     * null.
     */
    val trackMediaIds: Array<String>
        get() = trackIds?.map { SmartApiTrack.createMediaId(albumId, it, null) }?.toTypedArray() ?: emptyArray()

    companion object {
        fun fromBundle(bundle: Bundle?): TrackPurchasePlan? {
            return null
        }
    }
}
