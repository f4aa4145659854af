/*
 * Describes an image by height, width and optional url, passable as an Android Parcelable and
 * serializable with kotlinx.serialization.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Bundle
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Each field has a default, so decoding input without height, width or url yields zero sizes and a
 * null url.
 */
@Parcelize
@Serializable
data class SmartApiImage(
    val height: Long = 0L,
    val width: Long = 0L,
    val url: String? = null
) : Parcelable, Bundleable {

    companion object {
        fun fromBundle(bundle: Bundle?): SmartApiImage? {
            return null
        }
    }
}
