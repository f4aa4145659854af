/*
 * Coroutine body that runs cleanup on the owning album card item.
 */
package app.playback

import kotlinx.coroutines.CoroutineScope

class CleanupCoroutine(private val owner: AlbumCardItem) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.cleanup()
    }
}
