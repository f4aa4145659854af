/*
 * Describes an operation card parsed from JSON by Gson, carrying its id, title, type code and list
 * of segments.
 */
package com.ximalaya.ting.app.ui.main.common.model.module

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * For Parcelize to write cardSegmentList, CardSegmentItem must be a type it can serialize.
 * cardType is the only property without a default, so direct construction must supply it.
 */
@Parcelize
data class OperationCardItem(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("card_title") val cardTitle: String? = null,
    @SerializedName("card_type") val cardType: Int?,
    @SerializedName("card_segment_list") val cardSegmentList: List<CardSegmentItem>? = null,
) : Parcelable
