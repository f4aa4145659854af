/*
 * A serializable Recognize payload with optional switches under snake_case keys; IPayload is
 * delegated to an EmptyPayload of "Speech" and headerValue.
 */
package com.ximalaya.ting.android.car.sdk.ai_extension.dto.events

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only format lacks a default, so decoding fails without it; every other field defaults to null.
 */
@Serializable
data class Recognize(
    val format: String,

    @SerialName("one_shot")
    val oneShot: Boolean? = null,

    @SerialName("ask_free")
    val askFree: Boolean? = null,

    val vad: String? = null,

    @SerialName("progressive_mode")
    val progressiveMode: Boolean? = null,

    val phase: String? = null,

    @SerialName("silence_mode")
    val silenceMode: String? = null,

    @SerialName("call_mode")
    val callMode: Boolean? = null,

    @SerialName("full_call_mode")
    val fullCallMode: Boolean? = null,
) : IPayload by EmptyPayload("Speech", headerValue)

private const val headerValue = "Recognize"
