/*
 * Carries optional equity details for each membership kind, decoded by kotlinx.serialization from
 * snake_case JSON keys and passed between Android components as a Parcelable.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each field defaults to null, so a missing JSON key decodes to null instead of failing, and
 * VipEquityInfo must itself be parcelable.
 */
@Parcelize
@Serializable
data class VipEquityInfos(
    @SerialName("master_vip_info")
    val masterVipInfo: VipEquityInfo?=null,
    @SerialName("main_vip_info")
    val mainVipInfo: VipEquityInfo?=null,
    /**
     * 车载会员信息
     */
    @SerialName("car_vip_info")
    val carVipInfo: VipEquityInfo?=null,
    /**
     * 少儿会员信息
     */
    @SerialName("child_vip_info")
    val childVipInfo: VipEquityInfo?=null,
    /**
     * 白金会员信息
     */
    @SerialName("platinum_member_info")
    val platinumVipInfo: VipEquityInfo?=null
) : Parcelable
