/*
 * Holds a playable item decoded by kotlinx.serialization; every field defaults to null, so absent
 * JSON keys decode without error.
 */
package com.ximalaya.ting.android.car.sdk.ai_extension.dto.directives

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only trackId is renamed, reading the JSON key track_id.
 */
@Serializable
data class PlayUrl(
    val title: String? = null,
    val url: String? = null,
    val action: String? = null,
    val id: String? = null,
    @SerialName("track_id")
    val trackId: Long? = null
)
