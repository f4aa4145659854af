package app.playback

/**
 * Invokes `onSubscribeSuccess` on the stored listener.
 *
 * @param subscriber the listener to notify.
 */
internal class SubscribeSuccessLambda(
    private val subscriber: SubscribeListener,
) {
    operator fun invoke() {
        // Runs on the caller's thread; exceptions from the listener reach the caller.
        subscriber.onSubscribeSuccess()
    }
}
