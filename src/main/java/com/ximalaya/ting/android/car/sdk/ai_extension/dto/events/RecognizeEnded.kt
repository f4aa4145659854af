/*
 * A field-less serializable payload whose IPayload comes from an EmptyPayload of "Speech" and
 * "RecognizeEnded".
 */
package com.ximalaya.ting.android.car.sdk.ai_extension.dto.events

import kotlinx.serialization.Serializable

@Serializable
class RecognizeEnded: IPayload by EmptyPayload("Speech", headerValue)

private const val headerValue = "RecognizeEnded"
