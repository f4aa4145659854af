/*
 * Wraps a Gson-read item_list array of RecentItem as home module data that Android can parcel.
 */
package com.ximalaya.ting.app.ui.main.common.model.module

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class RecentListenModule(
    @SerializedName("item_list")
    val itemList: List<RecentItem>? = null
) : HomeModuleData, Parcelable
