/*
 * Holds one optional sign order number, decoded from JSON key sign_order_no and parcelable; it
 * stays null when the key is absent.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Bundle
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class UnSignResult (
    @SerialName("sign_order_no")
    val signOrderNo: String? = null
) : Parcelable, Bundleable {
    companion object {
        /**
         * Returns null whatever bundle is passed.
         */
        fun fromBundle(bundle: Bundle?): UnSignResult? {
            return null
        }
    }
}
