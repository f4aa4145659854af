/*
 * Serializable speech context carrying one optional scene string, null when absent.
 */
package com.ximalaya.ting.android.car.sdk.ai_extension.dto.contexts

import kotlinx.serialization.Serializable

@Serializable
data class Speech(
    val scene: String? = null
)
