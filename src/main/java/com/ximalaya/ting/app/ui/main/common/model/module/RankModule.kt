package com.ximalaya.ting.app.ui.main.common.model.module

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiAlbum
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiAnnouncer
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiTrack


import kotlinx.parcelize.Parcelize

/**
 *
 * 排行模块（自身字段）+
 * 直接根据contentType获取对应的排行内容
 *
 */
@Parcelize
data class RankModule(
    @SerializedName("rank_id")
    val rankId: Int? = null,
    @SerializedName("content_type")
    val contentType: Int? = null,
    @SerializedName("album_list")
    val albumList: List<SmartApiAlbum>? = null,
    @SerializedName("track_list")
    val trackList: List<SmartApiTrack>? = null,
    @SerializedName("announcer_list")
    val announcerList: List<SmartApiAnnouncer>? = null,
) : HomeModuleData, Parcelable
