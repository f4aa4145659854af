/*
 * Describes a home-page module read from JSON by Gson, holding an item type string, a version
 * string and a list of HomeTabDetail entries under the keys item_type, version and module_list.
 */
package com.ximalaya.ting.app.ui.main.common.model.module

import com.google.gson.annotations.SerializedName
import com.ximalaya.ting.app.ui.main.common.model.HomeTabDetail

data class DynamicModule(
    @SerializedName("item_type")
    val itemType: String,
    @SerializedName("version")
    val version: String,
    @SerializedName("module_list")
    val moduleList: List<HomeTabDetail>
) : HomeModuleData {

    /**
     * Fixed item type strings, declared as compile-time constants.
     */
    companion object {
        const val ITEM_RECENT_LISTEN = "recent_listen"
        const val ITEM_ONE_CLICK_LISTEN = "one_click_listen"
        const val ITEM_OPERATION = "operation_position"
    }
}
