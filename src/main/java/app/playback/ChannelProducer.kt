/*
 * Adds this producer scope to the loader's currentPageItems and runs its previousPageExecutor. It
 * then suspends until the channel closes, so the loader can keep sending values into it.
 */
package app.playback

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal suspend fun ProducerScope<Boolean>.channelProducer(loader: PagedPlaylistLoader) {
    loader.currentPageItems.add(this)
    loader.previousPageExecutor.execute()
    awaitClose()
}
