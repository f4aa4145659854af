/*
 * Holds three settings as plain strings rather than typed models, and each one defaults to null.
 */
package com.ximalaya.ting.common.manager.config

import com.google.gson.annotations.SerializedName

data class FootBallConfig(
    @SerializedName("auto_play_config")
    val autoPlayConfig: String? = null,
    @SerializedName("reactNativeConfig")
    val reactNativeConfig: String? = null,
    @SerializedName("agentConfig")
    val agentConfig: String? = null,
)
