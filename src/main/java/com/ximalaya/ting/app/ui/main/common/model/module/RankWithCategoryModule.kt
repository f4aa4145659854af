package com.ximalaya.ting.app.ui.main.common.model.module

import android.os.Parcelable

import com.google.gson.annotations.SerializedName


import kotlinx.parcelize.Parcelize

/**
 *
 * 带有分类的排行模块
 *
 */
@Parcelize
data class RankWithCategoryModule(
    @SerializedName("item_list")
    val rankNameList: List<RankWithCategoryModuleItem>? = null,
    @SerializedName("selected_rank_content")
    val selectedRankContent: RankWithCategoryModuleSelectedItem? = null,
) : HomeModuleData, Parcelable
