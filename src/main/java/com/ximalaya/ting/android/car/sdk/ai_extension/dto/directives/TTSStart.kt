/*
 * Carries the optional fields of a speech-start directive as a kotlinx-serializable data class.
 */
package com.ximalaya.ting.android.car.sdk.ai_extension.dto.directives

import kotlinx.serialization.Serializable

/**
 * Null defaults let decoding succeed when any key is missing from the input.
 */
@Serializable
data class TTSStart(
    val token: String? = null,
    val text: String? = null,
    val wakeWordHints: List<Long>? = null,
    val playSpeed: Double? = null,
    val contentType: String? = null,
    val contentId: String? = null,
    val business: String? = null,
)
