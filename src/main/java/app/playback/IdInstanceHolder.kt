/*
 * Pairs a Long id with a mutable, nullable instance of any type.
 */
package app.playback

internal data class IdInstanceHolder(
    val id: Long, var instance: Any? = null
)
