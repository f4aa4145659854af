/*
 * Home module data for a child category view, read from JSON by Gson and passed between Android
 * components as a Parcelable.
 */
package com.ximalaya.ting.app.ui.main.common.model.module

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiAlbum
import kotlinx.parcelize.Parcelize

/**
 * Every property has a default, so a no-argument constructor exists and JSON keys that are absent
 * keep their defaults, such as selected index 0.
 */
@Parcelize
data class ChildCategoryModule(
    @SerializedName("category_list")
    val categoryList: List<XxmNewCategoryModuleCategory>? = null,
    @SerializedName("selected_category_index")
    val selectedCategoryIndex: Int = 0,
    @SerializedName("sort_tag")
    val sortTag: XxmNewCategoryTag? = null,
    @SerializedName("age_tag")
    val ageTag: XxmNewCategoryTag? = null,
    @SerializedName("defaul_selected_album_list")
    val selectedCategoryContentList: List<SmartApiAlbum>? = null
): HomeModuleData, Parcelable
