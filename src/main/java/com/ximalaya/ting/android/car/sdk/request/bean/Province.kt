/*
 * Holds a province's id, code and name for JSON decoding and Parcelable transfer; absent fields
 * default to 0 or null.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class Province(
    val id: Int = 0,
    val code: String? = null,
    val name: String? = null
) : Parcelable
