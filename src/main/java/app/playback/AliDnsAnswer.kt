package app.playback

import kotlinx.serialization.Serializable

/**
 * One record of an HTTP DNS answer (absent from the tree; written from HttpDnsResolver, which
 * reads type 1 (A) and 28 (AAAA) records and their address in data).
 */
@Serializable
data class AliDnsAnswer(val type: Int = 0, val data: String? = null)
