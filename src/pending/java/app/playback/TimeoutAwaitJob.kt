package app.playback

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withTimeoutOrNull

class TimeoutAwaitJob(private val deferred: CompletableDeferred<Any>) {
    suspend fun run(): Any? {
        // Gives up after 10 s and returns null instead of throwing.
        return withTimeoutOrNull(10000) {
            RadioInfoAwaiter(deferred).invoke()
        }
    }
}
