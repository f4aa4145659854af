/*
 * Holds a list of strings; an absent suggestions key decodes as null, not empty.
 */
package com.ximalaya.ting.android.car.sdk.ai_extension.dto.directives

import kotlinx.serialization.Serializable

@Serializable
data class Suggestions(
    val suggestions: List<String>? = null
)
