/*
 * Gson model of a subcategory: a name that defaults to null, plus two nullable integer type codes.
 */
package com.ximalaya.ting.app.ui.main.common.model.module

import com.google.gson.annotations.SerializedName

data class SubCategoryVO(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("tab_type")
    val tabType: Int?,
    @SerializedName("calc_dimension_type")
    val calcDimensionType: Int?
)
