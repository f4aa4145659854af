/*
 * Holds a cover image's code and URL, read from the JSON keys pic_code and pic_url through kotlinx
 * serialization.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Bundle
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Neither field has a default, so with default Json settings both keys must be present, though
 * either may hold null.
 */
@Serializable
data class CardAdditionalCover(
    @SerialName("pic_code")
    val code: String?,
    @SerialName("pic_url")
    val url: String?,
): Bundleable {
    companion object {
        fun fromBundle(bundle: Bundle): CardAdditionalCover? {
            return null
        }
    }
}
