/*
 * Decodes an incoming request off the main thread. Only SignalMessage results go on: they are
 * copied into a SignalMsg, logged, and passed to CarBizSignalHandler inside the client's main
 * context. Other decode results are ignored.
 */
package app.playback

import XMC.PubSub.Interface.SignalMessage

import com.ximalaya.pubsubsdk.model.SignalMsg

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 解码收到的消息，若为信号消息则交给客户端处理
 */
class SignalMessageHandler(
    private val request: DecodeRequest,
    private val client: PubSubClient,
) {
    suspend fun run() {
        val decodeResult = withContext(Dispatchers.IO) {
            MessageDecoder(request).decode()
        }
        if (decodeResult is SignalMessage) {
            // Copies the sequence number, business id, type and payload into the pubsub SDK's
            // message model for logging and handling.
            val msg = SignalMsg(decodeResult.seqNo, decodeResult.bizId, decodeResult.type, decodeResult.msg)
            client.logEvent("收到信号消息：$msg")
            PubSubClient.withMainContext(client) {
                CarBizSignalHandler(decodeResult, client, msg).handle()
            }
        }
    }
}
