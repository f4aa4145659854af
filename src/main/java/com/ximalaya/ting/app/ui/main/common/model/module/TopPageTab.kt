/*
 * One top-page tab: a name, a display name, a category id and two colors from color_top and
 * color_bottom.
 */
package com.ximalaya.ting.app.ui.main.common.model.module

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * Gson does not parse the colors and keeps them as raw strings, so their format is checked only
 * where they are read.
 */
@Parcelize
data class TopPageTab(
    @SerializedName("name")
    val tabName: String? = null,
    @SerializedName("display_name")
    val displayName: String?,
    @SerializedName("category_id")
    val categoryId: Int?,
    @SerializedName("color_top")
    val colorStart: String?,
    @SerializedName("color_bottom")
    val colorEnd: String?
) : Parcelable
