/*
 * Groups a list of tag options with the position of the chosen one.
 */
package com.ximalaya.ting.app.ui.main.common.model.module

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * selectedIndex is 0 when the constructor omits it, pointing at the first option.
 */
@Parcelize
data class XxmNewCategoryTag(
    @SerializedName("options")
    val options: MutableList<XxmNewCategoryTagOption>?,
    @SerializedName("selected_index")
    val selectedIndex: Int = 0
) : Parcelable
