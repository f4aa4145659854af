/*
 * Holds one sub-item of a one-click-listen module, read from JSON through Gson using the
 * snake_case keys in each SerializedName annotation. Every property is nullable, so a missing key
 * leaves a null rather than failing.
 */
package com.ximalaya.ting.app.ui.main.common.model.module

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code, so an item can travel in a Bundle or Intent. Only the
 * four card_segment fields default to null; id, title and cardId must be passed when constructing
 * directly.
 */
@Parcelize
data class OneClickListenModuleSubItem(
    @SerializedName("id") val id: Long?,
    @SerializedName("title") val title: String?,
    @SerializedName("card_id") val cardId: Long?,
    @SerializedName("card_segment_title") val cardSegmentTitle: String? = null,
    @SerializedName("card_segment_sub_title") val cardSegmentSubTitle: String? = null,
    @SerializedName("card_segment_cover") val cardSegmentCover: String? = null,
    @SerializedName("card_segment_horizontal_cover") val cardSegmentHorizontalCover: String? = null,
) : Parcelable
