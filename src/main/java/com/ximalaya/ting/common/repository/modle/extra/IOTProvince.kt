/*
 * Gson fills this province record from JSON keys, and Parcelize lets it travel between Android
 * components; absent keys leave fields null.
 */
package com.ximalaya.ting.common.repository.modle.extra

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class IOTProvince(
    @SerializedName("id") var id: Int?,
    @SerializedName("code") var code: Int?,
    @SerializedName("provinceCode") var provinceCode: Int?,
    @SerializedName("name") var name: String?
) : Parcelable
