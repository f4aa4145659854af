/*
 * Sends a user login request over the PubSubClient's connection channel and reports the outcome to
 * a LoginRequestCallback. It returns without calling back if there is no connection or no stored
 * login info. Otherwise it builds a UserLoginReq from that info and wraps its encoded bytes in a
 * DecodeRequest. It then suspends until HttpCallback resumes it with a RequestResult.
 */
package app.playback

import XMC.Base.Interface.UserLoginReq
import app.network.HttpCallback
import com.ximalaya.pubsubsdk.http.RequestResult
import kotlin.coroutines.suspendCoroutine

class LoginRequest(
    private val session: PubSubClient,
    private val callback: LoginRequestCallback,
) {
    suspend fun run() {
        val connection = session.connection ?: return
        val pending = session.loginInfo ?: return
        val result = suspendCoroutine<RequestResult<Boolean>> { cont ->
            val request = UserLoginReq.Builder()
                .sdk_version("0.0.5")
                .app_version(pending.appVersion)
                .app_id(pending.appId)
                .client_type(pending.clientType)
                .user_id(pending.userId)
                .nickname(pending.nickname)
                .token(pending.token)
                .device_id(pending.deviceId)
                .client_time(System.currentTimeMillis())
                .hb_interval(
                    if (pending.hbInterval > 0) {
                        // A positive interval is used as given; zero or a negative value, for
                        // example 0, falls back to 210.
                        pending.hbInterval
                    } else {
                        210
                    }
                )
                .extend(pending.extend)
                .build()
            val encoded = DecodeRequest(request.javaClass.name, request.encode())
                .apply { encodeType = 3 }
            val httpCallback = HttpCallback(cont)
            val channel = connection.channel
            // With no channel, error 10001 goes through the same HttpCallback instead of a send.
            if (channel == null) {
                httpCallback.onError(10001, ErrorMessages.messageFor(10001))
            } else {
                channel.send(encoded, SendOptions.DEFAULT, httpCallback)
            }
        }
        // Success with true calls onSuccess; success with false or null reports code 0 with an
        // empty message. Any other result passes on a DecodeError's code and message, or 0 and an
        // empty message.
        if (result is SuccessResult<*>) {
            if (result.value as Boolean? == true) {
                callback.onSuccess()
            } else {
                callback.onFail(0, "")
            }
        } else {
            callback.onFail(
                (result as? DecodeError)?.code ?: 0,
                (result as? DecodeError)?.message ?: ""
            )
        }
    }
}
