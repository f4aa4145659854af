/*
 * Carries one hot IP entry: id, name, age group id and icon.
 */
package com.ximalaya.ting.app.ui.main.common.model.module

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * Every field is nullable, so a JSON key missing from the payload leaves its property null;
 * Parcelize lets instances pass between Android components.
 */
@Parcelize
data class XxmHotIpVO(
    @SerializedName("hot_ip_id")
    val hotIpId: Long?,
    @SerializedName("hot_ip_name")
    val hotIpName: String?,
    @SerializedName("age_group_id")
    val ageGroupId: Int?,
    @SerializedName("hot_ip_icon")
    val hotIpIcon: String?
) : Parcelable
