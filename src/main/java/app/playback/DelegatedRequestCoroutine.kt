package app.playback

class DelegatedRequestCoroutine(
    val executor: PubSubClient,
    val request: LoginListener,
    val pageId: Int,
    val trackIds: String,
) {
    suspend fun run() {
        // Suspends until the listener is told the error (code pageId, message trackIds) on the main context.
        PubSubClient.withMainContext(executor) { request.onError(pageId, trackIds) }
    }
}
