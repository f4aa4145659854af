/*
 * Decodes an optional DecodeRequest on the IO dispatcher, then resumes the continuation with a
 * SuccessResult, or with DecodeError(-1) when the request is null or decoding yields null.
 */
package app.playback

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class DecodeCoroutine(
    private val request: DecodeRequest?,
    private val resultContinuation: Continuation<Any>
) {
    suspend fun run() {
        val decoded = if (request != null) {
            withContext(Dispatchers.IO) { MessageDecoder(request).decode() }
        } else null
        val result = if (decoded != null) SuccessResult(decoded) else DecodeError(-1, "Failed to decode message")
        resultContinuation.resume(result)
    }
}
