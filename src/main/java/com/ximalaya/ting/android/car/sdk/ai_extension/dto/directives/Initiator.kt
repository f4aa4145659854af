/*
 * Serializable holder for one optional type string; a missing field decodes as null.
 */
package com.ximalaya.ting.android.car.sdk.ai_extension.dto.directives

import kotlinx.serialization.Serializable

@Serializable
data class Initiator (
    val type: String? = null
)
