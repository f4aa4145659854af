/*
 * Holds optional query text, delegating IPayload to EmptyPayload("Speech", "TextQuery").
 */
package com.ximalaya.ting.android.car.sdk.ai_extension.dto.events

import kotlinx.serialization.Serializable

@Serializable
data class TextQuery(val content: String? = null) : IPayload by EmptyPayload("Speech", "TextQuery")
