/*
 * Carries an album id and rich intro text, read from JSON via kotlinx.serialization and passed
 * between Android components as a Parcelable.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Bundle
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing JSON keys fall back to id 0 and a null intro.
 */
@Serializable
@Parcelize
data class KidAlbumRichInfo(
    val id: Long = 0,
    @SerialName("rich_intro")
    val richIntro: String? = null
) : Parcelable, Bundleable {

    companion object {
        // Restoring from a Bundle is not supported; always yields null.
        fun fromBundle(bundle: Bundle?): KidAlbumRichInfo? {
            return null
        }
    }
}
