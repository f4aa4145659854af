/*
 * Gson reads the module_list key into moduleList, which stays null when that key is absent.
 */
package com.ximalaya.ting.app.ui.main.common.model

import com.google.gson.annotations.SerializedName

data class NewHomePageTabResult(
    @SerializedName("module_list")
    val moduleList: List<HomeTabDetail>? = null,
)
