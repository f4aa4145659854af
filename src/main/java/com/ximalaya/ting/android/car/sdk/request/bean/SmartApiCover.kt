/*
 * Holds up to three cover image sizes, which can be passed as a Parcelable or serialized, and
 * picks the largest usable cover URL.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Bundle
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class SmartApiCover(
    val small: SmartApiImage? = null,
    val middle: SmartApiImage? = null,
    val large: SmartApiImage? = null,
) : Parcelable, Bundleable {

    /**
     * Tries large, then middle, then small, skipping null or blank URLs; yields null when none
     * qualify.
     */
    val maxCover get() = large?.url?.takeIf { it.isNotBlank() }
        ?: middle?.url?.takeIf { it.isNotBlank() }
        ?: small?.url?.takeIf { it.isNotBlank() }

    companion object {
        fun fromBundle(bundle: Bundle): SmartApiCover? = null
    }
}
