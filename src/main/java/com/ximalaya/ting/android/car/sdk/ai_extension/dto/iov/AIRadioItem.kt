/*
 * Holds one radio entry decoded with kotlinx.serialization; every field is nullable and defaults
 * to null, so absent keys decode without error.
 */
package com.ximalaya.ting.android.car.sdk.ai_extension.dto.iov

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName maps the JSON keys radio_id and creator_uid onto camelCase properties.
 */
@Serializable
data class AIRadioItem (
    val type: String? = null,
    @SerialName("radio_id")
    val radioId: Long? = null,
    val title: String? = null,
    val cover: String? = null,
    val tag: String? = null,
    val subscribe: Boolean? = null,
    @SerialName("creator_uid")
    val creatorUid: Long? = null,
    val status: Int? = null,
)
