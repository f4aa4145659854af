/*
 * Refreshes the playlist on the secondary dispatcher, then loads the current page with retry,
 * reporting failures through the callback's onLoadCurrentPageFailed.
 */
package app.playback

import com.ximalaya.ting.android.car.sdk.utils.secondary
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ConnectionCheckTask(
    private val player: PagedPlaylistLoader,
    private val request: PlayListCallback
) {
    suspend fun run(): Boolean {
        // Marks a load as in progress; the finally block clears the flag even on failure or
        // cancellation.
        player.currentLoadPending = true
        return try {
            withContext(Dispatchers.secondary.immediate) {
                PlaylistRefreshAction(request as PlayerListManagerBase, player)()
            }
            val result = player.loadWithRetry(
                request::onLoadCurrentPageFailed,
                FetchPageCall(player)::invoke
            )
            // Returns false only when the load failed and asks for a retry.
            !(!result.isSuccess && result.needRetry)
        } finally {
            player.currentLoadPending = false
        }
    }
}
