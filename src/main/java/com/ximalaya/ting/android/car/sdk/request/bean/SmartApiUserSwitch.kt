/*
 * Holds one user's switch record, which kotlinx.serialization reads and writes (with appKey mapped
 * to the JSON name app_key) and which Android can pass between components as a Parcelable.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Bundle
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 用户开关信息
 */
@Serializable
@Parcelize
data class SmartApiUserSwitch(
    val id: Int? = null,
    @SerialName("app_key")
    val appKey: String? = null,
    val uid: String? = null,
    val device_id: String? = null,
    val is_switch: Boolean = false,
) : Parcelable, Bundleable {
    companion object {
        fun fromBundle(bundle: Bundle): SmartApiUserSwitch? {
            return null
        }
    }
}
