/*
 * Forwards a failed batch subscription's response code, converted to Int, to the listener with a
 * fixed message.
 */
package app.playback

import XMC.PubSub.Interface.BatchSubscribeRsp

internal class BatchSubscribeFailNotifier(
    private val listener: SubscribeListener,
    private val response: BatchSubscribeRsp
) {
    fun notifyFail() {
        listener.onSubscribeFail(response.code.toInt(), "订阅失败")
    }
}
