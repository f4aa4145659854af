/*
 * Groups a list of home tab details with an optional group type, both read from JSON by Gson, as
 * one piece of home module data.
 */
package com.ximalaya.ting.app.ui.main.common.model.module

import com.ximalaya.ting.app.ui.main.common.model.HomeTabDetail

data class ModuleGroupModule(
    @com.google.gson.annotations.SerializedName("group_type")
    val groupType: Int? = null,
    @com.google.gson.annotations.SerializedName("module_list")
    val moduleList: List<HomeTabDetail>? = null
) : HomeModuleData
