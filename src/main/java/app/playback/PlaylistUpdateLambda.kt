/*
 * Loads the next page with retry, then sends the success flag to every listener waiting in
 * nextPageItems.
 */
package app.playback

/**
 * 执行 update，并把结果通知给等待中的监听者
 */
internal class PlaylistUpdateLambda(private val playlist: PagedPlaylistLoader) : suspend () -> Boolean {
        override suspend fun invoke(): Boolean {
            val result: LoadResult = playlist.loadWithRetry(null) {
                playlist.defaultNextResult()
            }

            // 尝试通知倾听者
            val listeners = ArrayList(playlist.nextPageItems)
            playlist.nextPageItems.removeAll(listeners.toSet())
            for (listener in listeners) {
                listener.trySend(result.isSuccess)
            }

            // Returns false only when the load failed and still needs a retry.
            return !result.run {
                !isSuccess && needRetry
            }
        }
    }
