package com.ximalaya.ting.app.ui.main.common.model.module

import com.google.gson.annotations.SerializedName


/**
 *
 * 排行榜组件
 *
 */
data class RankGroupModule(
    @SerializedName("group_type")
    val groupType: Int = 0,
    @SerializedName("rank_list")
    val rankList: List<RankVO>? = null,
) : HomeModuleData
