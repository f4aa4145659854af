/*
 * Coroutine body that reports subscription failure 104001 with the message that the channel cannot
 * be empty.
 */
package app.playback

import kotlinx.coroutines.CoroutineScope

class ChannelEmptyFailLambda(private val listener: SubscribeListener) : suspend (CoroutineScope) -> Unit {
   override suspend fun invoke(scope: CoroutineScope) {
      listener.onSubscribeFail(104001, "channel不能为空")
   }
}
