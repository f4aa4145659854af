package com.ximalaya.ting.app.ui.main.common.model.module

import com.google.gson.annotations.SerializedName


/**
 * 分类全览模块
 */
data class AllCategoryModule(
    @SerializedName("category_list")
    val categoryList: List<PageCategory>? = null
) : HomeModuleData
