package app.playback

class DelegatedRequestCoroutine(
    val executor: PubSubClient,
    val request: LoginListener,
    val pageId: Int,
    val trackIds: String,
) {
    suspend fun run() {
        // Suspends until executor.withMainContext finishes running the order request.
        executor.withMainContext(block = OrderRequestCoroutine(request, pageId, trackIds))
    }
}
