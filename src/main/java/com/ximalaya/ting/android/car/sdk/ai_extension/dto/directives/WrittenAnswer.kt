/*
 * Serializable holder for a written-answer directive: text, optional identifiers and part and
 * final flags, all nullable.
 */
package com.ximalaya.ting.android.car.sdk.ai_extension.dto.directives

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so keys missing from the input decode as null.
 */
@Serializable
data class WrittenAnswer(
    val text: String? = null,
    val business: String? = null,
    val id: String? = null,
    val radioId: Long? = null,
    val episodeId: Long? = null,
    val partEnd: Boolean? = null,
    @SerialName("final")
    val `final`: Boolean? = null,
    val partId: Long? = null,
    val aigc: Boolean? = null
)
