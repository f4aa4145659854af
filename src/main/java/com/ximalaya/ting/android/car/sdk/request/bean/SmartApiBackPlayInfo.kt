/*
 * Kotlinx-serializable data class holding four optional play-info strings; each defaults to null,
 * so decoding tolerates any missing key.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Bundle
import kotlinx.serialization.Serializable

@Serializable
data class SmartApiBackPlayInfo(
    val aac24: String? = null,
    val aac64: String? = null,
    val ts24: String? = null,
    val ts64: String? = null,
) : Bundleable {

    companion object {
        fun fromBundle(bundle: Bundle?): SmartApiBackPlayInfo? {
            return null
        }
    }
}
