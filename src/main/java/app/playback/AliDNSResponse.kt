/*
 * Serializable wrapper for an answer list, which defaults to null when the field is absent.
 */
package app.playback

import kotlinx.serialization.Serializable

@Serializable
data class AliDNSResponse(val answer: List<AliDnsAnswer>? = null)
