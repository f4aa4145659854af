/*
 * Pairs a channel name with its own agent switch, which defaults to off.
 */
package com.ximalaya.ting.common.manager.config

import com.google.gson.annotations.SerializedName

data class ChannelConfig(
    @SerializedName("channel_name")
    val channelName: String? = null,
    @SerializedName("enable_agent")
    val enableAgent: Boolean = false
)
