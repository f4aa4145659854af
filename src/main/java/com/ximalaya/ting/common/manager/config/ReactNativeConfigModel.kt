/*
 * Holds one Gson-read switch for using React Native, which defaults to true.
 */
package com.ximalaya.ting.common.manager.config

import com.google.gson.annotations.SerializedName

data class ReactNativeConfigModel(
    @SerializedName("useReactNative")
    val useReactNative: Boolean? = true,
)
