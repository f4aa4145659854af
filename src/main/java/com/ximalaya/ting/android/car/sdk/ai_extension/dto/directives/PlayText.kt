/*
 * Serializable pair of optional type and content strings, each defaulting to null.
 */
package com.ximalaya.ting.android.car.sdk.ai_extension.dto.directives

import kotlinx.serialization.Serializable

@Serializable
data class PlayText (
    val type: String? = null,
    val content: String? = null
)
