/*
 * Holds a carousel's card id, its SmartApiTrack list and the "carouser_sec" Int, all nullable;
 * @Parcelize needs SmartApiTrack to be parcelable itself.
 */
package com.ximalaya.ting.app.ui.main.common.model.module

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiTrack
import kotlinx.parcelize.Parcelize

@Parcelize
data class Carousel(
    @SerializedName("carouser_sec")
    val carouserSec: Int? = null,
    @SerializedName("track_list")
    val trackList: List<SmartApiTrack>? = null,
    @SerializedName("card_id")
    val cardId: Long? = null
) : Parcelable
