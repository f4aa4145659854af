/*
 * Maps login configuration JSON onto Kotlin properties, with Gson's SerializedName tying each
 * property to its snake_case key.
 */
package com.ximalaya.ting.common.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor; level starts at
 * 0, the rest at null.
 */
data class LoginConfigResult(
    @SerializedName("login_level")
    var level: Int = 0,
    @SerializedName("sort")
    val sort: List<String>? = null,
    @SerializedName("white_horizontal_pic_url")
    val whiteHorPicUrl: String? = null,
    @SerializedName("black_horizontal_pic_url")
    val blackHorPicUrl: String? = null,
    @SerializedName("white_vertical_pic_url")
    val whiteVerPicUrl: String? = null,
    @SerializedName("black_vertical_pic_url")
    val blackVerPicUrl: String? = null
)
