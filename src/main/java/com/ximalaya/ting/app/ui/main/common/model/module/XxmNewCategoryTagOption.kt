/*
 * Gson-mapped, parcelable name/value option whose toString shows the name, or the default object
 * text when the name is null.
 */
package com.ximalaya.ting.app.ui.main.common.model.module

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class XxmNewCategoryTagOption(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("value")
    val value: String? = null
) : Parcelable {

    override fun toString(): String {
        return name ?: super.toString()
    }

}
