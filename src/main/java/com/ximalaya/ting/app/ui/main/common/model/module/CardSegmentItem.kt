/*
 * Holds one segment of a card as Gson reads it from snake_case JSON keys, with every field
 * nullable and defaulting to null so that a missing key leaves its field null. @Parcelize
 * generates the Parcelable code, so an item can be put into a Bundle or Intent.
 */
package com.ximalaya.ting.app.ui.main.common.model.module

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The two flags are read as Int, not Boolean, so callers must compare their values.
 */
@Parcelize
data class CardSegmentItem(
    @SerializedName("id")
    val id: Long? = null,
    @SerializedName("card_id")
    val cardId: Long? = null,
    @SerializedName("content_type")
    val contentType: Int? = null,
    @SerializedName("content_id")
    val contentId: Int? = null,
    @SerializedName("duration_begin")
    val durationBegin: Long? = null,
    @SerializedName("duration_end")
    val durationEnd: Long? = null,
    @SerializedName("large_cover")
    val largeCover: String? = null,
    @SerializedName("horizontal_cover")
    val horizontalCover: String? = null,
    @SerializedName("card_title")
    val cardTitle: String? = null,
    @SerializedName("is_secondary_page")
    val isSecondaryPage: Int? = null,
    @SerializedName("is_one_key_play")
    val isOneKeyPlay: Int? = null,
    @SerializedName("play_source")
    val playSource: String? = null
) : Parcelable
