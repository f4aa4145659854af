/*
 * Content of one tab: sort type strings and a list of SmartApiAlbum items, both null when absent.
 */
package com.ximalaya.ting.app.ui.main.common.model.module

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiAlbum

import kotlinx.parcelize.Parcelize

/**
 * Parcelize can write albumList only because SmartApiAlbum is itself Parcelable.
 */
@Parcelize
data class TopPageTabContent(
    @SerializedName("sort_type")
    val sortType: List<String>? = null,
    @SerializedName("album_list")
    val albumList: List<SmartApiAlbum>? = null
) : Parcelable
