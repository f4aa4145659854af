/*
 * Tells a SubscribeListener that a subscription failed. It passes the code and message of a
 * DecodeError result, or 0 and an empty message for any other result type.
 */
package app.playback

import com.ximalaya.pubsubsdk.http.RequestResult
import kotlinx.coroutines.CoroutineScope

class SubscribeResultFailNotifier(
    private val listener: SubscribeListener,
    private val result: RequestResult<*>
) {
    suspend operator fun invoke(scope: CoroutineScope?) {
        listener.onSubscribeFail(
            if (result is DecodeError) result.code else 0,
            if (result is DecodeError) result.message else ""
        )
    }
}
