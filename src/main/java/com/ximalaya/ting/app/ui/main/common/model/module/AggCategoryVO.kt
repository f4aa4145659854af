/*
 * Gson fills one named category group and its sub_categories list from JSON, using the
 * @SerializedName keys.
 */
package com.ximalaya.ting.app.ui.main.common.model.module

import com.google.gson.annotations.SerializedName

data class AggCategoryVO(

    @SerializedName("name")
    val name: String? = null,
    /**
     * 子分类列表
     */
    @SerializedName("sub_categories")
    val subCategories: List<SubCategoryVO>,
)
