/*
 * Holds one category layout module parsed by Gson from category_id, sort_list, tag_list and
 * selected_category_content_list; every field is nullable, so a missing key leaves it null.
 * @Parcelize makes it Parcelable, and it also counts as HomeModuleData. The companion builds
 * fallback sort options and a fallback tag.
 */
package com.ximalaya.ting.app.ui.main.common.model.module

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiAlbum
import kotlinx.parcelize.Parcelize

/**
 * 布局分类模块
 */
@Parcelize
data class CategoryModule(

    /**
     * 分类 ID
     */
    @SerializedName("category_id")
    val categoryId: Int? = null,

    /**
     * 分类下排序
     */
    @SerializedName("sort_list")
    val sortList: List<CategoryModuleSort>? = null,

    /**
     * 分类下标签
     */
    @SerializedName("tag_list")
    val tagList: List<CategoryModuleTag>? = null,

    /**
     * 分类下专辑列表
     */
    @SerializedName("selected_category_content_list")
    val selectedCategoryContentList: List<SmartApiAlbum>? = null

) : HomeModuleData, Parcelable {

    companion object {
        /**
         * Builds a new list on every call: three options, each pairing a display name with a sort
         * value, in the order hottest, mostplay, newest. defaultTag builds a selected tag with
         * kind "tag", a null idStr and the same start and end colour.
         */
        fun defaultSort() = listOf(
            CategoryModuleSort("综合排序", "hottest"),
            CategoryModuleSort("播放最多", "mostplay"),
            CategoryModuleSort("最近更新", "newest")
        )

        // 默认标签
        fun defaultTag() = CategoryModuleTag(
            "全部分类",
            null,
            "tag",
            true,
            "#FF5D5E",
            "#FF5D5E"
        )
    }

}
