/*
 * Decodes one radio episode from JSON with kotlinx.serialization, mapping snake_case keys; every
 * field is nullable and defaults to null, so keys missing from the payload decode as null instead
 * of failing.
 */
package com.ximalaya.ting.android.car.sdk.ai_extension.dto.iov

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Episode content is carried as an optional start part, a part_list and an optional end part, all
 * of the same part type.
 */
@Serializable
data class AIRadioEpisode(
    val type: String? = null,
    @SerialName("radio_id")
    val radioId: Long? = null,
    @SerialName("episode_id")
    val episodeId: Long? = null,
    val title: String? = null,
    val cover: String? = null,
    val tag: String? = null,
    val subscribe: Boolean? = null,
    @SerialName("creator_uid")
    val creatorUid: Long? = null,
    val status: Int? = null,
    val start: AIRadioEpisodePart? = null,
    @SerialName("part_list")
    val partList: List<AIRadioEpisodePart>? = null,
    val end: AIRadioEpisodePart? = null
)
