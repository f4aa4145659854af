/*
 * Coroutine body that reports subscription failure 104000 with the message that the topic cannot
 * be empty.
 */
package app.playback

import kotlinx.coroutines.CoroutineScope

class TopicEmptyFailLambda(private val listener: SubscribeListener) : suspend (CoroutineScope) -> Unit {
   override suspend fun invoke(scope: CoroutineScope) {
      listener.onSubscribeFail(104000, "topic不能为空")
   }
}
