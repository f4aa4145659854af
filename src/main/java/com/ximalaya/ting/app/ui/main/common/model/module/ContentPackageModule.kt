/*
 * Gson maps a home module carrying an "id" and an optional "content_list".
 */
package com.ximalaya.ting.app.ui.main.common.model.module

import com.google.gson.annotations.SerializedName

/**
 * The content list may be absent, so callers must handle null.
 */
data class ContentPackageModule(
    @SerializedName("id")
    val id: Long,
    @SerializedName("content_list")
    val contentList: List<ContentPackageWrapper>? = null
) : HomeModuleData
