/*
 * When invoked, reports a subscribe failure to the listener with a fixed code and message.
 */
package app.playback

class EmptyTopicFailLambda(private val listener: SubscribeListener) {
    suspend operator fun invoke() {
        listener.onSubscribeFail(104000, "topic不能为空")
    }
}
