/*
 * Describes one category in a module: id, name, optional icon and a two-colour pair, parceled
 * through Parcelize.
 */
package com.ximalaya.ting.app.ui.main.common.model.module

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * colorStart and colorEnd read the JSON keys color_top and color_bottom; iconUrl falls back to
 * null when the constructor is called without it.
 */
@Parcelize
data class XxmNewCategoryModuleCategory(
    @SerializedName("id")
    val id: Long?,
    @SerializedName("category_name")
    val categoryName: String?,
    @SerializedName("icon_url")
    val iconUrl: String? = null,
    @SerializedName("color_top")
    val colorStart: String?,
    @SerializedName("color_bottom")
    val colorEnd: String?
) : Parcelable
