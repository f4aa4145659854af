/*
 * Holds one profile record that kotlinx.serialization decodes from snake_case JSON and that
 * Android passes between components as a Parcelable.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Bundle
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so JSON that lacks a key decodes to 0, false or null instead of
 * failing.
 */
@Serializable
@Parcelize
data class BabyInfo(
    @SerialName("baby_id") val babyId: Long = 0,
    @SerialName("nick_name") val nickName: String? = null,
    val gender:Int = 0,
    val birthday:String? = null,
    @SerialName("age_group") val ageGroup:Int=0,
    @SerialName("logo_pic") val logoPic:String? = null, //宝宝头像
    @SerialName("is_vip")val isVip:Boolean = false,
    @SerialName("vip_expiry_time") val vipExpiryTime:String? = null,
    val age: Int = 0,
): Parcelable, Bundleable {
    companion object {
        fun fromBundle(bundle: Bundle?): BabyInfo? {
            return null
        }
    }
}
