/*
 * Wraps one Directive in a serializable object under a directive key.
 */
package com.ximalaya.ting.android.car.sdk.ai_extension.dto

import kotlinx.serialization.Serializable

@Serializable
data class DirectivePacket(
    val directive: Directive
)
