/*
 * Response data carrying an optional code, message and user switch, serialized with
 * kotlinx.serialization and marked as Bundleable.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Bundle
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a payload missing any key still decodes.
 */
@Serializable
data class SmartApiUserSwitchResponse(
    val code: String? = null,
    val msg: String? = null,
    val user_switch: SmartApiUserSwitch? = null
): Bundleable {

    companion object {
        fun fromBundle(bundle: Bundle): SmartApiUserSwitchResponse? {
            return null
        }
    }
}
