/*
 * Result of a coupon query: success flag, total count, nullable items.
 */
package com.ximalaya.ting.sdk.model

data class CouponResponse<T>(
    val isSuccessful: Boolean,
    val totalCount: Int = 0,
    val items: ArrayList<T>?
)
