/*
 * Gson maps the JSON "ip_list" key into a home module that can also travel in a Parcel.
 */
package com.ximalaya.ting.app.ui.main.common.model.module

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcel code, which needs each XxmHotIpVO to be parcelable too.
 */
@Parcelize
data class ChildIPModule(
    @SerializedName("ip_list")
    val ipList: List<XxmHotIpVO>? = null
) : HomeModuleData, Parcelable
