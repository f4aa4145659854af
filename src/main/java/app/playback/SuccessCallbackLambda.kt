/*
 * A coroutine block that only calls onSuccess on the given FailureCallback.
 */
package app.playback

import kotlinx.coroutines.CoroutineScope

class SuccessCallbackLambda(private val callback: FailureCallback) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            callback.onSuccess()
        }
    }
