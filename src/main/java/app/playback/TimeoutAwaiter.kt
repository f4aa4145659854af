/*
 * Waits for a deferred for at most 3000 ms and returns null on timeout.
 */
package app.playback

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.withTimeoutOrNull

class TimeoutAwaiter(private val deferred: Deferred<*>) {
    suspend fun await(): Any? = withTimeoutOrNull(3000) { deferred.await() }
}
