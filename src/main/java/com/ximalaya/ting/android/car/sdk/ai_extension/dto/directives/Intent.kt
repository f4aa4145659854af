/*
 * Serializable wrapper for one nullable intent string, defaulting to null when absent.
 */
package com.ximalaya.ting.android.car.sdk.ai_extension.dto.directives

import kotlinx.serialization.Serializable

@Serializable
data class Intent (
    val intent: String? = null
)
