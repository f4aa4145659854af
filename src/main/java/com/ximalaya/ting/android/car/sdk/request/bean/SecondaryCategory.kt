/*
 * Holds one category entry decoded from JSON by kotlinx.serialization, mapping the id_str and
 * show_name keys, and passable between Android components as a Parcelable.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keys missing from the JSON take the defaults: id becomes 0 and each string becomes null.
 */
@Serializable
@Parcelize
//二级子分类
data class SecondaryCategory(
    val id: Long = 0,
    @SerialName("id_str")
    val idStr: String? = null,
    val name: String? = null,
    @SerialName("show_name")
    val showName: String? = null,
) : Parcelable
