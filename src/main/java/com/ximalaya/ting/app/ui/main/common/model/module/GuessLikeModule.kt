package com.ximalaya.ting.app.ui.main.common.model.module

import com.google.gson.annotations.SerializedName

/**
 * 猜你喜欢
 */
data class GuessLikeModule(
    @SerializedName("item_list")
    val itemList: List<RecommendAlbumV2>? = null
) : HomeModuleData
