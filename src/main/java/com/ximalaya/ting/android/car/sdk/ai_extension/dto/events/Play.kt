/*
 * Serializable play event whose optional identifier fields all default to null, delegating
 * IPayload to an EmptyPayload.
 */
package com.ximalaya.ting.android.car.sdk.ai_extension.dto.events

import kotlinx.serialization.Serializable

/**
 * IPayload members are answered by an EmptyPayload constructed with the fixed strings "ChatXmly"
 * and "Play".
 */
@Serializable
data class Play(
    val itemType: String? = null,
    val id: String? = null,
    val radioId: String? = null,
    val episodeId: String? = null,
) : IPayload by EmptyPayload("ChatXmly", "Play")
