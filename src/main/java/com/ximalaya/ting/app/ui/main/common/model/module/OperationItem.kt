/*
 * Holds one operation entry read from JSON by Gson using the snake_case keys in its annotations,
 * and passed between Android components as a Parcelable.
 */
package com.ximalaya.ting.app.ui.main.common.model.module

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Plain aliases, interchangeable with Int and Long, matching the types of tabId, type and itemId.
 */
typealias TabId = Int

typealias ItemType = Int

typealias ItemId = Long

/**
 * Every JSON field is nullable, so a missing key leaves null; isPlaying is mutable local state and
 * is still written into the parcel.
 */
@Parcelize
data class OperationItem(
    @SerializedName("type")
    val type: Int? = null,
    @SerializedName("image")
    val image: String? = null,
    @SerializedName("half_screen_image")
    val halfScreenImage: String? = null,
    @SerializedName("item_id")
    val itemId: Long? = null,
    @SerializedName("link")
    val link: String? = null,
    @SerializedName("card")
    val card: OperationCardItem? = null,
    @SerializedName("tab_id")
    val tabId: Int? = null,
    @SerializedName("title")
    val title: String? = null,
    var isPlaying: Boolean = false,
) : Parcelable
