/*
 * One tab of the all-category view as Gson reads it: the tab's id, name and type, a category id
 * held in categoryDd, and the tab's list of aggregated category groups.
 */
package com.ximalaya.ting.app.ui.main.common.model.module

import com.google.gson.annotations.SerializedName

data class AllCategoryTabVO(
    /**
     * tabid
     */
    @SerializedName("tab_id")
    val tabId: Long?,
    /**
     * tab名称
     */
    @SerializedName("tab_name")
    val tabName: String? = null,
    /**
     * tab类型
     */
    @SerializedName("tab_type")
    val tabType: Int?,
    /**
     * 分类id
     */
    @SerializedName("category_id")
    val categoryDd: Int?,
    /**
     * 聚合分类列表
     */
    @SerializedName("agg_categories")
    val aggCategories: List<AggCategoryVO>,
)
