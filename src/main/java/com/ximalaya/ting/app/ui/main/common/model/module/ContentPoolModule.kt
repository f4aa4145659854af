/*
 * Gson maps a content pool home module with an id and a content type. Its track list and album
 * list are both optional.
 */
package com.ximalaya.ting.app.ui.main.common.model.module

import com.google.gson.annotations.SerializedName
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiAlbum
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiTrack

/**
 * The two lists are separate fields, and either one may be null, so readers must check each.
 */
data class ContentPoolModule(
    @SerializedName("id")
    val id: Int,
    @SerializedName("content_type")
    val contentType: Int,
    @SerializedName("track_list")
    val trackList: List<SmartApiTrack>? = null,
    @SerializedName("album_list")
    val albumList: List<SmartApiAlbum>? = null
) : HomeModuleData
