/*
 * Holds auto-play switches read from JSON through Gson, plus a list of app keys; both switches
 * default to true.
 */
package com.ximalaya.ting.common.manager.config

import com.google.gson.annotations.SerializedName

data class AutoPlayConfigModel(
    @SerializedName("special_app_key_list")
    val specialAppKeyList: MutableList<String>? = null,
    @SerializedName("auto_play")
    val autoPlay: Boolean? = true,
    @SerializedName("album_auto_play")
    val albumAutoPlay: Boolean? = true,
)
