/*
 * Holds one page of paid orders, with its paging counters and its order list, decoded from
 * snake_case JSON.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Bundle
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Parcelize builds the Parcel code from the constructor properties; a missing paid_orders key
 * leaves paidOrderResult null, not an empty list.
 */
@Parcelize
@Serializable
data class PaidOrderPageResult(
    @SerialName("total_page")
    val totalPage: Int = 0,

    @SerialName("total_count")
    val totalCount: Int = 0,

    @SerialName("current_page")
    val currentPage: Int = 0,

    @SerialName("paid_orders")
    val paidOrderResult: List<PaidOrderResult>? = null
) : Parcelable, Bundleable {
    companion object {
        fun fromBundle(bundle: Bundle?): PaidOrderPageResult? {
            return null
        }
    }

}
