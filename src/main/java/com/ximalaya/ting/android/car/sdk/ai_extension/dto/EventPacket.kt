/*
 * Bundles one event with its context into a single serializable packet.
 */
package com.ximalaya.ting.android.car.sdk.ai_extension.dto

import kotlinx.serialization.Serializable

/**
 * Both properties' types must also be serializable for this to compile.
 */
@Serializable
data class EventPacket(
    val event: Event,
    val context: Context,
)
