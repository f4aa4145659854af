/*
 * Holds a user's profile and membership flags, decoded from JSON with kotlinx.serialization and
 * passed between Android components as a Parcelable. Each membership tier is kept as a flag paired
 * with its own expiry value.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Bundle
import android.os.Parcelable

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class User(
    val id: Long = 0,
    @SerialName("nickname")
    val nickName: String? = null,
    @SerialName("avatar_url")
    val avatarUrl: String? = null,
    @SerialName("is_vip")
    val isVip: Boolean = false,
    @SerialName("vip_expire_time")
    val vipExpireTime: Long = 0,

    @SerialName("is_child_vip")
    val isChildVip: Boolean = false,
    @SerialName("child_vip_expire_time")
    val childVipExpireTime: Long = 0,

    @SerialName("is_master_class_vip")
    val isMasterClassVip: Boolean = false,
    @SerialName("master_class_vip_expire_time")
    val masterClassVipExpireTime: Long = 0,
    val mobile: String? = null,
    @SerialName("is_platinum_member")
    val isPlatinumVip: Boolean = false,
    @SerialName("platinum_member_expire_time")
    val platinumVipExpireTime: Long = 0,
) : Parcelable, Bundleable {

    companion object {
        fun fromBundle(bundle: Bundle?): User? {
            return null
        }
    }
}
