/*
 * Wraps a subscription failure as a suspend function that ignores its scope and reports a fixed
 * code and message to the listener.
 */
package app.playback

import kotlinx.coroutines.CoroutineScope

class ChannelEmptyFailure(private val listener: SubscribeListener) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        listener.onSubscribeFail(104001, "channel不能为空")
    }

}
