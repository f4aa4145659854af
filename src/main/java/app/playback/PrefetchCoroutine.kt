/*
 * Invokes a ConnStatusNotifier built from manager, source and key inside
 * PubSubClient.withMainContext.
 */
package app.playback

class PrefetchCoroutine(private val manager: PubSubClient, private val source: ImConnState, private val key: String) {
    suspend fun run() {
        PubSubClient.withMainContext(manager) { ConnStatusNotifier(manager, source, key)(this) }
    }
}
