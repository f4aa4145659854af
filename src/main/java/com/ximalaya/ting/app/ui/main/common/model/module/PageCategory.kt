/*
 * Plain Gson model of a page category with id, title, image and numeric type, all nullable.
 */
package com.ximalaya.ting.app.ui.main.common.model.module

import com.google.gson.annotations.SerializedName

data class PageCategory(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("image")
    val image: String? = null,
    @SerializedName("type")
    val type: Int? = null
)
