package com.ximalaya.ting.app.ui.main.common.model.module

import com.google.gson.annotations.SerializedName

/**
 * 用户交互状态信息
 */
data class InteractInfo(
        @SerializedName("liked")
        val liked: Int?,         // 是否点赞
        @SerializedName("subscribed")
        val subscribed: Int?,    // 是否订阅
        @SerializedName("collected")
        val collected: Int?,     // 是否收藏
        @SerializedName("reserved")
        val reserved: Int?,      // 是否预约
        @SerializedName("completed")
        val completed: Int?,     // 是否播放完成
        @SerializedName("followed")
        val followed: Int?       // 是否关注
)
