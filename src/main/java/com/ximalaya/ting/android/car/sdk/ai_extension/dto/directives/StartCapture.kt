/*
 * Decoded with kotlinx.serialization; the JSON key silence_mode fills silenceMode, and missing
 * keys leave both fields null.
 */
package com.ximalaya.ting.android.car.sdk.ai_extension.dto.directives

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StartCapture(
    @SerialName("silence_mode")
    val silenceMode: String? = null,
    val initiator: Initiator? = null
)
