package com.ximalaya.ting.app.ui.main.common.model.module

import com.google.gson.annotations.SerializedName
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiCardList
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiTrack

/**
 * 分块卡片多页样式声音卡片内容，json mapping
 */
data class TrackCardMultiModule(
    @SerializedName("card_list") val cardList: List<SmartApiCardList>? = null,
    @SerializedName("selected_track_list") val selectedTrackList: List<SmartApiTrack>? = null
) : HomeModuleData
