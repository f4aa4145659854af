/*
 * Parameters nested under App's params key: an optional player object and output-mode string, each
 * null when omitted.
 */
package com.ximalaya.ting.android.car.sdk.ai_extension.dto.contexts

import kotlinx.serialization.Serializable

@Serializable
data class AppParams(
    val player: AppParamsPlayer? = null,
    val outputMode: String? = null,
)
