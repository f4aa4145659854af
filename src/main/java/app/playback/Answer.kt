/*
 * Serializable pair of an integer type and optional string data, both defaulted when absent.
 */
package app.playback

import kotlinx.serialization.Serializable

@Serializable
internal data class Answer(
    val type: Int = 0,
    val data: String? = null
)
