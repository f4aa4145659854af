package app.playback

import java.lang.ref.ReferenceQueue
import java.util.concurrent.ConcurrentHashMap

/**
 * The queue that tracked weak references (TrackedWeakReference, PlaylistCacheRef) join once their
 * referent is collected; [references] keeps each reference itself reachable until then.
 */
object ReferenceRegistry : ReferenceQueue<Any>() {
    val references: MutableSet<Any> = ConcurrentHashMap.newKeySet()
}
