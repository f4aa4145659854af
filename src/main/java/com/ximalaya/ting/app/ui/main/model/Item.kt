/*
 * Wraps one search_word string read from JSON; it is null when the key is missing.
 */
package com.ximalaya.ting.app.ui.main.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class Item(
    @SerializedName("search_word")
    val searchWord: String? = null
) : Parcelable
