/*
 * Carries a balance amount, its display string and an optional list of TrackPurchasePlan items,
 * decoded from snake_case JSON keys by kotlinx.serialization and passable between Android
 * components as a Parcelable.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Bundle
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class TrackPurchasePlans(
    @SerialName("balance_amount")
    val xiBalanceAmount: Double = 0.0,
    @SerialName("balance_amount_str")
    val xiBalanceAmountStr: String? = null,
    @SerialName("quick_track_buy_item_vos")
    val plans: List<TrackPurchasePlan>? = null
) : Parcelable, Bundleable {

     companion object {
         /**
          * Returns null for any argument, null or not, so callers must handle a null result.
          */
         fun fromBundle(bundle: Bundle?): TrackPurchasePlans? {
             return null
         }
    }
}
