/*
 * Decodes one nullable flag from the JSON key online_and_auto_transfer; an absent key leaves it
 * null.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DeviceRoutingOnline(
    @SerialName("online_and_auto_transfer") val online: Boolean? = null,
)
