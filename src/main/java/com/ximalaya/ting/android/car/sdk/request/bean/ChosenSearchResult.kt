/*
 * Wraps the whole search result as a nullable list of modules, made Parcelable by the Parcelize
 * plugin.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Bundle
import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class ChosenSearchResult(
    val moduleList: List<ChosenSearchModule>?
) : Parcelable, Bundleable {
    companion object {
        fun fromBundle(bundle: Bundle?): ChosenSearchResult? = null
    }
}
