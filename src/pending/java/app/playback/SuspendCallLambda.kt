/*
 * Coroutine body that returns owner.createApi(); the catch rethrows every exception unchanged, so
 * failures reach the caller.
 */
package app.playback

import kotlinx.coroutines.CoroutineScope

class SuspendCallLambda(private val owner: SoundEffectManager) : suspend CoroutineScope.() -> Any? {
   override suspend fun invoke(scope: CoroutineScope): Any? {
      try {
         return owner.createApi()
      } catch (e: Exception) {
         throw e
      }
   }
}
