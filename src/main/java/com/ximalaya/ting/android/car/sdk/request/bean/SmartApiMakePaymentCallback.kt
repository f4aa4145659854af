package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Bundle
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Both fields default to null, so payloads missing either key still decode; callers must check for
 * null.
 */
@Serializable
@Parcelize
data class SmartApiMakePaymentCallback(
    /**
     *付款金额
     */
    val amount: String? = null,
    /**
     *下单的订单号
     */
    val unifiedOrderNo: String? = null
) : Parcelable, Bundleable {

    companion object {
        // Restoring from a Bundle is not supported for this type.
        fun fromBundle(bundle: Bundle): SmartApiMakePaymentCallback? {
            return null
        }
    }
}
