/*
 * Holds four optional stream string fields, each null by default, that kotlinx.serialization can
 * decode and that can be passed between Android components as a Parcelable.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Bundle
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class SmartApiPlayUrl(
    val aac24: String? = null,
    val aac64: String? = null,
    val ts24: String? = null,
    val ts64: String? = null,
) : Parcelable, Bundleable {
    companion object {
        fun fromBundle(bundle: Bundle): SmartApiPlayUrl? {
            return null
        }
    }
}
