/*
 * Holds the cache's mutex while restoring and then validating it, so other lock holders cannot
 * interleave.
 */
package app.playback

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

class LockedActionTask(private val owner: SoundEffectFileLruCache) : suspend (CoroutineScope)->Unit{
    override suspend fun invoke(scope: CoroutineScope) {
        owner.mutex.withLock {
            owner.restoreCache()
            owner.validateCache()
        }
    }
}
