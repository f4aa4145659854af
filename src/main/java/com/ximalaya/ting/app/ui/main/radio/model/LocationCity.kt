/*
 * Models a city-list response that Gson reads and that moves between Android components as a
 * Parcelable: all cities, hot cities, a located city with its status, plus msg and ret. City
 * serves both lists and Location.
 */
package com.ximalaya.ting.app.ui.main.radio.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Every parameter has a default, so Gson can keep defaults for absent keys, but an explicit JSON
 * null still yields null.
 */
@Keep
@Parcelize
data class LocationCity(
    @SerializedName("chinaCityList")
    var chinaCityList: List<City>? = emptyList(),
    @SerializedName("hot")
    var hot: List<City>? = emptyList(),
    @SerializedName("location")
    var location: Location? = Location(),
    @SerializedName("msg")
    var msg: String? = "",
    @SerializedName("ret")
    var ret: Int? = 0
) : Parcelable {
    @Keep
    @Parcelize
    data class City(
        @SerializedName("code")
        var code: String? = "",
        @SerializedName("name")
        var name: String? = "",
        @SerializedName("pinyin")
        var pinyin: String? = "",
        @SerializedName("title")
        var title: String? = ""
    ) : Parcelable

    /**
     * The located city defaults to an empty City, not null.
     */
    @Keep
    @Parcelize
    data class Location(
        @SerializedName("city")
        var city: City? = City(),
        @SerializedName("status")
        var status: Int? = 0
    ) : Parcelable
}
