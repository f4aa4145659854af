/*
 * Serializable player context with optional playback status, album, item and command fields, each
 * defaulting to null when omitted.
 */
package com.ximalaya.ting.android.car.sdk.ai_extension.dto.contexts

import kotlinx.serialization.Serializable

@Serializable
data class AppParamsPlayer(
    val status: String? = null,
    val albumId: String? = null,
    val id: String? = null,
    val itemType: String? = null,
    val playCommandType: String? = null
)
