package com.ximalaya.ting.app.ui.main.common.model.module

import com.google.gson.annotations.SerializedName
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiCardList
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiTrack

/**
 * 分块卡片单页样式声音卡片内容，json mapping
 */
data class TrackCardSingleModule(
    @SerializedName("card") val card: SmartApiCardList?,
    @SerializedName("track_list") val trackList: List<SmartApiTrack>? = null
) : HomeModuleData
