/*
 * Serializable directive with one nullable field; its null default lets decoding succeed when the
 * key is absent.
 */
package com.ximalaya.ting.android.car.sdk.ai_extension.dto.directives

import kotlinx.serialization.Serializable

@Serializable
data class Select(
    /**
     * 选集序号
     */
    val seq: Int?=null,
)
