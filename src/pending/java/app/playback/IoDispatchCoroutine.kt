/*
 * Coroutine body that switches to Dispatchers.IO and runs an IoTask built from the history
 * manager, suspending until the task completes.
 */
package app.playback

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class IoDispatchCoroutine(private val store: RecordHistoryManager) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO, IoTask(store, null))
    }
}
