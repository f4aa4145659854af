/*
 * Groups media items under a type and a title within one search module; Parcelize can write the
 * item list because MediaBrowserCompat.MediaItem is itself Parcelable.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Bundle
import android.os.Parcelable
import android.support.v4.media.MediaBrowserCompat

import kotlinx.parcelize.Parcelize

@Parcelize
data class ChosenSearchModuleData(
    val type: String?,
    val title: String?,
    val items: List<MediaBrowserCompat.MediaItem>?
) : Parcelable, Bundleable {
    companion object {
        fun fromBundle(bundle: Bundle?): ChosenSearchModuleData? = null
    }
}
