/*
 * Holds the details of one paid order as a data class that kotlinx.serialization decodes from JSON
 * keys and Parcelize makes Parcelable.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Bundle
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so JSON missing a key decodes to null, 0 or 0.0 instead of
 * failing; uid and payChannel have no SerialName, so their JSON keys are the property names
 * themselves, while the other properties map to snake_case keys.
 */
@Serializable
@Parcelize
data class SmartApiPaidOrderDetailResult(

    /**
     * 支付订单号
     */
    @SerialName(value = "xima_order_no")
    val ximaOrderNo: String? = null,

    @SerialName(value = "xima_order_status")
    val ximaOrderStatus: Int = 0,

    /**
     * 订单创建时间
     */
    @SerialName(value = "xima_order_created_at")
    val ximaOrderCreatedAt: Long = 0L,

    @SerialName(value = "xima_order_updated_at")
    val ximaOrderUpdatedAt: Long = 0L,

    /**
     * 真实的用户uid
     */
    val uid: Long = 0,

    /**
     * 车机上的uid
     */
    @SerialName(value = "third_uid")
    val thirdUid: String? = null,

    /**
     * 交易金额
     */
    @SerialName(value = "order_amount")
    val orderAmount: Double = 0.0,

    /**
     * 客户端类型
     */
    @SerialName(value = "client_os_type")
    val clientOsType: Int = 0,

    @SerialName(value = "pay_content")
    val payContent: String? = null,

    val payChannel: Int = 0,

    /**
     * 优惠券id
     */
    @SerialName(value = "coupon_id")
    val couponId: String? = null,
) : android.os.Parcelable, Bundleable {

    /**
     * Callers of fromBundle must handle a null result, since the Bundle argument is never read,
     * even when it is non-null.
     */
    companion object {
        /**
         * Always returns null; this type is not restored from a Bundle.
         */
        fun fromBundle(bundle: Bundle?): SmartApiPaidOrderDetailResult? {
            return null
        }
    }
}
