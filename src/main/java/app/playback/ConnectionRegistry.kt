package app.playback

import java.util.concurrent.ConcurrentHashMap

/**
 * The IM connections of this process by name; the first one built under a name is kept.
 */
object ConnectionRegistry {
    val connections = ConcurrentHashMap<String, ImChannel>()
}
