/*
 * Models one track's document and caption record for kotlinx.serialization, mapping the snake_case
 * JSON keys onto Kotlin properties.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a payload that leaves out any key still decodes instead of
 * throwing.
 */
@Serializable
data class SmartApiAiDocument(
    @SerialName("track_id")
    val trackId: Long? = null,
    @SerialName("has_document")
    val hasDocument: Boolean? = null,
    @SerialName("has_caption")
    val hasCaption: Boolean? = null,
    @SerialName("content")
    val content: String? = null,
    @SerialName("url")
    val url: String? = null,
    @SerialName("self_decrypt")
    val selfDecrypt: Boolean? = null,
    @SerialName("key")
    val key: String? = null
)
