/*
 * Runs a retried load, sends its success flag to every waiting producer, and drops those producers
 * from the pending list.
 */
package app.playback

import kotlinx.coroutines.channels.ProducerScope

internal class PlaylistFlushTask(private val player: PagedPlaylistLoader) {
    suspend fun run(): Boolean {
        val result = player.loadWithRetry(
            null,
            player::defaultPreviousResult
        )

        // Takes a snapshot first so that removal and sending both work on a stable copy.
        val items = ArrayList<ProducerScope<Boolean>>(player.currentPageItems)
        player.currentPageItems.removeAll(items)
        items.forEach {
            it.trySend(result.isSuccess)
        }

        return !(!result.isSuccess && result.needRetry)
    }
}
