package com.ximalaya.ting.app.ui.main.common.model.module

import com.google.gson.annotations.SerializedName

/**
 * 单个排行榜的信息
 */
data class RankVO(
    @SerializedName("rank_id")
    val rankId: Int,
    @SerializedName("rank_name")
    val rankName: String? = null,
    @SerializedName("cover_path")
    val coverPath: String? = null,
    @SerializedName("content_type")
    val contentType: Int,
    @SerializedName("content_ids")
    val contentIds: List<Long>? = null,
)
