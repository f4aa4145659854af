/*
 * Category entry read from the JSON keys category_name and id; @Keep stops shrinking from renaming
 * it.
 */
package com.ximalaya.ting.common.repository.modle

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CategoriesItem(
    @SerializedName("category_name")
    val categoryName: String?,
    @SerializedName("id")
    val id: Int?
)
