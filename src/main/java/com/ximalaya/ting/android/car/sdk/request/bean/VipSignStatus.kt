/*
 * Holds one VIP signing status record, which kotlinx.serialization decodes from the snake_case
 * JSON keys given by SerialName; domain has no SerialName, so its key is simply "domain". Every
 * property has a default, so an absent key decodes to null or zero. Parcelize generates the
 * Parcelable code, so the record can be passed between Android components.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Bundle
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * VIP签约状态
 */
@Serializable
@Parcelize
data class VipSignStatus(
    /**
     * 是否签约
     */
    @SerialName("is_signed")
    val isSigned: String? = null,
    /**
     * 领域ID
     */
    val domain: Int = 0,
    /**
     * 设备ID
     */
    @SerialName("device_id")
    val deviceId: String? = null,
    /**
     * 渠道ID
     */
    @SerialName("channel_type_id")
    val channelTypeId: Int = 0,
    /**
     * 条目ID
     */
    @SerialName("item_id")
    val itemId: Long = 0,
    /**
     * 签约时长（天）
     */
    @SerialName("duration_days")
    val durationDays: String? = null,
    /**
     * 签约订单号
     */
    @SerialName("sign_order_no")
    val signOrderNo: String? = null,
    /**
     * 状态ID
     */
    @SerialName("status_id")
    val statusId: Int = 0,
    /**
     * 分组ID
     */
    @SerialName("group_id")
    val groupId: String? = null,
) : Parcelable, Bundleable {
    companion object {
        fun fromBundle(bundle: Bundle?): VipSignStatus? {
            return null
        }
    }
}
