/*
 * Tells each listener of the owning PubSubClient about a connection change, mapping ImConnState to
 * PubSubConnStatus and falling back to IM_IDLE when the map has no entry.
 */
package app.playback

import com.ximalaya.pubsubsdk.constants.PubSubConnStatus
import kotlinx.coroutines.CoroutineScope

class ConnStatusNotifier(
    private val owner: PubSubClient,
    private val status: ImConnState,
    private val message: String
) {
    suspend operator fun invoke(scope: CoroutineScope?) {
        owner.listeners.forEach {
            it.onConnStatusChanged(
                PubSubConnStatus.Companion.mRelatedMap[status]
                    ?: PubSubConnStatus.IM_IDLE, message
            )
        }
    }
}
