/*
 * Holds the content lists of a chosen ranking, read by Gson from album_list, track_list and
 * announcer_list and handed between Android components as a Parcelable.
 */
package com.ximalaya.ting.app.ui.main.common.model.module

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiAlbum
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiAnnouncer
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiTrack
import kotlinx.parcelize.Parcelize

@Parcelize
data class RankWithCategoryModuleSelectedItem(
    @SerializedName("album_list") val albumList: List<@JvmSuppressWildcards SmartApiAlbum>? = null,
    @SerializedName("track_list") val trackList: List<@JvmSuppressWildcards SmartApiTrack>? = null,
    @SerializedName("announcer_list") val announcerList: List<@JvmSuppressWildcards SmartApiAnnouncer>? = null,
) : Parcelable
