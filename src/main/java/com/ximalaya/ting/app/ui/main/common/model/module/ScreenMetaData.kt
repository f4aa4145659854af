/*
 * Models a screen metadata entry that Gson fills from JSON and Android can parcel; its child
 * values nest as this same type.
 */
package com.ximalaya.ting.app.ui.main.common.model.module

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The generated parcel code also writes each nested metaDataValues entry.
 */
@Parcelize
data class ScreenMetaData(
    @SerializedName("id")
    val id: Long?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("display_name")
    val displayName: String?,
    @SerializedName("meta_data_values")
    val metaDataValues: List<ScreenMetaData>?
) : Parcelable
