/*
 * Holds agent settings that Gson reads from JSON: a frequency, a date, two prompt texts, an on/off
 * switch and per-channel switches.
 */
package com.ximalaya.ting.common.manager.config

import com.google.gson.annotations.SerializedName

/**
 * Only enableAgent is a var, so it can be changed after parsing.
 */
data class AgentConfigModel(
    @SerializedName("frequency")
    val frequency: Int? = 3,
    @SerializedName("showDate")
    val showDate: String? = "",
    @SerializedName("firstText")
    val firstText: String? = "推荐一些小说",
    @SerializedName("recommendText")
    val recommendText: String? = "推荐一些儿童故事",
    @SerializedName("enable_agent")
    var enableAgent: Boolean? = true,
    @SerializedName("channel_config")
    val channelList: MutableList<ChannelConfig>? = null,
)
