/*
 * Holds a JSON short-URL payload of expiry time and path, and turns it into an Android Bundle, or
 * into nothing when no path is usable.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Bundle
import androidx.core.os.bundleOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SmartApiShortUrl(
    @SerialName("expire_time")
    val expireTime: Long = 0,
    val path: String? = null
) {
    fun toBundle(): Bundle? {
        // A null, empty or whitespace-only path yields null, never a Bundle.
        return if (path.isNullOrBlank()) {
            null
        } else {
            // The path goes in under the key "url".
            bundleOf(
                "expire_time" to expireTime,
                "url" to path
            )
        }
    }
}
