/*
 * Awaits the deferred value as an SdkContext and returns null if awaiting or the cast throws.
 */
package app.playback

import kotlinx.coroutines.CompletableDeferred

class SdkContextAwaiter(private val deferred: CompletableDeferred<out Any?>) {

    suspend fun awaitContext(): SdkContext? {
        return try {
            deferred.await() as SdkContext?
        } catch (_: Throwable) {
            null
        }
    }
}
