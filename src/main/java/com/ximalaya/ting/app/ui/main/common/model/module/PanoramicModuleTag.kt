/*
 * Gson-mapped tag with an id, a name, and top and bottom colour strings.
 */
package com.ximalaya.ting.app.ui.main.common.model.module

import com.google.gson.annotations.SerializedName

/**
 * Colours are kept as raw strings and are not parsed here.
 */
data class PanoramicModuleTag(
    @SerializedName("id") val id: Int? = 0,
    @SerializedName("name") val name: String? = null,
    @SerializedName("color_top") val colorStart: String?,
    @SerializedName("color_bottom") val colorEnd: String?
)
