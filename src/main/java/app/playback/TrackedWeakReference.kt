/*
 * Weak reference that uses ReferenceRegistry as its queue and registers itself on construction.
 */
package app.playback

import java.lang.ref.WeakReference

abstract class TrackedWeakReference<T : Any>(referent: T) : WeakReference<T>(referent, ReferenceRegistry) {
    init {
        ReferenceRegistry.references.add(this)
    }
}
