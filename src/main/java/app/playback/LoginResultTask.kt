/*
 * Decodes a login response on the IO dispatcher and resumes the waiting continuation with either a
 * success result or an error result.
 */
package app.playback

import XMC.Base.Interface.UserLoginRsp
import XMC.Base.Model.UserJoinErrorCode
import com.ximalaya.pubsubsdk.http.RequestResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LoginResultTask(
    private val request: DecodeRequest?,
    private val continuation: Continuation<RequestResult<*>>
) {
    suspend fun run() {
        // A null request skips decoding and falls through to the decode error.
        val result = request?.let {
            withContext(Dispatchers.IO) {
                MessageDecoder(it).decode()
            }
        }
        continuation.resume(
            if (result != null && result is UserLoginRsp) {
                // A null code also counts as failure, because null never equals the success value.
                if (result.code?.toInt() != UserJoinErrorCode.SUCCESS.value) {
                    DecodeError(result.code, result.msg)
                } else {
                    SuccessResult(true)
                }
            } else {
                DecodeError(-1, "Failed to decode message")
            }
        )
    }
}
