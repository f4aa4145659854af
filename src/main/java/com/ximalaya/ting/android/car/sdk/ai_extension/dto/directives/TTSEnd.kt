/*
 * Serializable holder of one optional token, null when absent from the input.
 */
package com.ximalaya.ting.android.car.sdk.ai_extension.dto.directives

import kotlinx.serialization.Serializable

@Serializable
data class TTSEnd(
    val token: String? = null
)
