/*
 * Holds one module entry of a one-click-listen list, mapped from JSON through Gson's
 * SerializedName keys, and passes it between Android components as a Parcelable. The constructor
 * vals mirror those keyed fields. The trailing vars carry no SerializedName and hold state that
 * code can change after the object is built: a playing flag, banner tracks, carouserSec and a
 * scroll position.
 */
package com.ximalaya.ting.app.ui.main.common.model.module

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiTrack

import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parcel code from every primary-constructor property, vars included.
 * cardId, withSubCategory and subItemList have no defaults, so Kotlin callers must pass them
 * explicitly.
 */
@Parcelize
data class OneClickListenModuleItem(
    @SerializedName("id")
    val id: Long? = null,

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("pic_url")
    val picUrl: String? = null,

    @SerializedName("card_id")
    val cardId: Long?,

    @SerializedName("card_segment_title")
    val cardSegmentTitle: String? = null,

    @SerializedName("card_segment_sub_title")
    val cardSegmentSubTitle: String? = null,

    @SerializedName("card_segment_cover")
    val cardSegmentCover: String? = null,

    @SerializedName("card_segment_horizontal_cover")
    val cardSegmentHorizontalCover: String? = null,

    @SerializedName("with_sub_category")
    val withSubCategory: Boolean?,

    @SerializedName("sub_item_list")
    val subItemList: List<OneClickListenModuleSubItem>?,

    var isPlaying:Boolean = false,

    var bannerDataList: List<SmartApiTrack>? = null,

    var carouserSec: Int? = null,

    var scrollIndex: Int = 0
) : Parcelable
