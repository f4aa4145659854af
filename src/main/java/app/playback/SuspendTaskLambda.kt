/*
 * Coroutine body that runs the login listener's success callback inside
 * PubSubClient.withMainContext for the given runner.
 */
package app.playback

import kotlinx.coroutines.CoroutineScope

class SuspendTaskLambda(val runner: PubSubClient, val callback: LoginListener) : suspend (CoroutineScope) -> Unit {
   override suspend fun invoke(scope: CoroutineScope) {
      PubSubClient.withMainContext(runner) { SuccessCallbackAction(callback).invoke() }
   }
}
