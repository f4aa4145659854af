package com.ximalaya.ting.app.ui.main.common.model.module

import com.google.gson.annotations.SerializedName
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiAlbum

/**
 * 猜你喜欢单个项目，包含专辑和推荐理由等
 */
data class GuessLikeModuleItem(
    @SerializedName("reason")
    val reason: String? = null,
    @SerializedName("category_id")
    val categoryId: Int? = null,
    @SerializedName("category_name")
    val categoryName: String? = null,
    @SerializedName("album")
    val album: SmartApiAlbum? = null
)
