/*
 * A serializable holder for optional app and speech context. Both default to null, so decoded
 * input may omit either one.
 */
package com.ximalaya.ting.android.car.sdk.ai_extension.dto

import com.ximalaya.ting.android.car.sdk.ai_extension.dto.contexts.App
import com.ximalaya.ting.android.car.sdk.ai_extension.dto.contexts.Speech

import kotlinx.serialization.Serializable

@Serializable
data class Context(
    val app: App? = null,
    val speech: Speech? = null
)
