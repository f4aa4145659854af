/*
 * Serializable payload describing a finished TTS directive, with every field optional.
 */
package com.ximalaya.ting.android.car.sdk.ai_extension.dto.directives

import kotlinx.serialization.Serializable

/**
 * Null defaults let decoding succeed when any field is missing from the input.
 */
@Serializable
data class TTSFinish(
    val token: String? = null,
    val contentType: String? = null,
    val contentId: String? = null,
    val streaming: Boolean? = null,
)
