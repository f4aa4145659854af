/*
 * Holds a paid order's number, status and timestamps, decodable from JSON with
 * kotlinx.serialization and passable between Android components as a Parcelable.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Bundle
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing JSON keys fall back to null or zero; commonParams has no SerialName, so it uses its
 * property name as its key.
 */
@Parcelize
@Serializable
data class PaidOrderResult(
        @SerialName(value = "xima_order_no")
        val orderNo: String? = null,

        @SerialName(value = "xima_order_status")
        val orderStatus: Int = 0,

        @SerialName(value = "xima_order_created_at")
        val cratedAt: Long = 0,

        @SerialName(value = "xima_order_updated_at")
        val updatedAt: Long = 0,

        var commonParams: MutableMap<String, String?>? = null

): Parcelable, Bundleable {

    companion object {
        fun fromBundle(bundle: Bundle?): PaidOrderResult? {
            return null
        }
    }
}
