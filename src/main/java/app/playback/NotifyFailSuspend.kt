/*
 * Reports a failed request to the callback, taking the code and message from a DecodeError result;
 * any other result reports code 0 and an empty message.
 */
package app.playback

import com.ximalaya.pubsubsdk.http.RequestResult

class NotifyFailSuspend(
    private val callback: FailureCallback, 
    private val result: RequestResult<*>
) {
    suspend fun notifyFail() {
        val decodeError = result as? DecodeError
        val code = if (decodeError != null) decodeError.code else 0
        val msg = if (decodeError != null) decodeError.message else ""
        
        callback.onFail(code, msg)
    }
}
