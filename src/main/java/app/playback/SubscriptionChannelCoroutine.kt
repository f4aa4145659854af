/*
 * Producer block that adds its scope to the loader's nextPageItems and triggers nextPageExecutor.
 * It then stays open until the channel closes.
 */
package app.playback

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal class SubscriptionChannelCoroutine(private val client: PagedPlaylistLoader) : suspend (ProducerScope<Boolean>) -> Unit {
    override suspend fun invoke(scope: ProducerScope<Boolean>) {
        client.nextPageItems.add(scope)
        client.nextPageExecutor.execute()
        scope.awaitClose()
    }
}
