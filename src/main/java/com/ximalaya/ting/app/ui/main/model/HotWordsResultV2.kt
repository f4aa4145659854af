/*
 * Holds a response that Gson fills with a status code, message, total and a list of Item entries;
 * every field is nullable, so a missing key gives null.
 */
package com.ximalaya.ting.app.ui.main.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class HotWordsResultV2(
    @SerializedName("code")
    val code: Int?,
    @SerializedName("items")
    val items: List<Item>?,
    @SerializedName("msg")
    val msg: String?,
    @SerializedName("total")
    val total: Int?
) : Parcelable
