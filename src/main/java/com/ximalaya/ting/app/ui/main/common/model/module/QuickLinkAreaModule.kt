/*
 * Gson-mapped quick-link home module.
 */
package com.ximalaya.ting.app.ui.main.common.model.module

import com.google.gson.annotations.SerializedName

/**
 * Unlike the other modules' lists, itemList has no null default.
 */
data class QuickLinkAreaModule(
    @SerializedName("item_list") val itemList: List<QuickLinkAreaModuleItem>
) : HomeModuleData
