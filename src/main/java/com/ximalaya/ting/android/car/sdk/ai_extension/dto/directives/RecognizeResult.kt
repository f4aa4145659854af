/*
 * Carries a recognition result's text, end flag and end type, with the last two read from
 * snake_case JSON keys; every field may be absent.
 */
package com.ximalaya.ting.android.car.sdk.ai_extension.dto.directives

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RecognizeResult(
    val text: String? = null,
    @SerialName("end_flag")
    val endFlag: Int? = null,
    @SerialName("end_type")
    val endType: String? = null,
)
