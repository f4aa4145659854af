/*
 * Home module data holding an optional list of recommended albums from item_list.
 */
package com.ximalaya.ting.app.ui.main.common.model.module

import com.google.gson.annotations.SerializedName

data class ChildGuessLikeModule(
    @SerializedName("item_list")
    val itemList: List<RecommendAlbumV2>? = null
): HomeModuleData
