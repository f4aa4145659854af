/*
 * Describes one recently played entry read by Gson, with album and radio fields beside item_type
 * and the text for its tags, and parcelable so it can be passed between screens.
 */
package com.ximalaya.ting.app.ui.main.common.model.module

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiAlbum
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiRadio
import kotlinx.parcelize.Parcelize

/**
 * album is the only var, so it can be replaced after parsing, while every other field stays fixed
 * once built.
 */
@Parcelize
data class RecentItem(
    @SerializedName("bottom_tag") val bottomTag: String? = null,
    @SerializedName("item_type") val itemType: Int? = null,
    @SerializedName("album") var album: SmartApiAlbum? = null,
    @SerializedName("radio") val radio: SmartApiRadio? = null,
    @SerializedName("recent_update_tag") val recentUpdateTag: String? = null,
) : Parcelable
