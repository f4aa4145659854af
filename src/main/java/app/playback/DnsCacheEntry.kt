package app.playback

import java.net.InetAddress

/**
 * A host's resolved addresses and when they were stored, in elapsedRealtime milliseconds (absent
 * from the tree; written from HttpDnsResolver, its only user).
 */
internal data class DnsCacheEntry(val addresses: MutableList<InetAddress>, val timestamp: Long)
