/*
 * Holds four optional text fields for a module item, each read by Gson from a snake_case JSON key.
 */
package com.ximalaya.ting.app.ui.main.common.model.module

import com.google.gson.annotations.SerializedName

data class WrapInfo (
    @SerializedName("rec_reason")
    val recReason: String?,
    @SerializedName("other")
    val other: String?,
    @SerializedName("bottom_label")
    val bottomLabel: String?,
    @SerializedName("subscript")
    val subscript: String?
)
