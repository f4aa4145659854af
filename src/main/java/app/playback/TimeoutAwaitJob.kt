/*
 * Waits up to 10000 ms for the SDK context and returns null on timeout.
 */
package app.playback

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withTimeoutOrNull

class TimeoutAwaitJob(private val deferred: CompletableDeferred<out Any?>) {
    suspend fun run(): SdkContext? {
        return withTimeoutOrNull(10000) {
            SdkContextAwaiter(deferred).awaitContext()
        }
    }
}
