/*
 * One quick-link entry as read by Gson.
 */
package com.ximalaya.ting.app.ui.main.common.model.module

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null.
 */
data class QuickLinkAreaModuleItem(
    @SerializedName("jump_type") val jumpType: Int? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("icon_url") val iconUrl: String? = null,
    @SerializedName("content") val content: String? = null,
)
