/*
 * Forwards a failed subscribe response to the listener as its code converted to Int, plus its
 * message.
 */
package app.playback

import XMC.PubSub.Interface.StartSubscribeRsp

class SubscribeRspFailNotifier(
    private val listener: SubscribeListener,
    private val rsp: StartSubscribeRsp,
) {
    fun run() {
        listener.onSubscribeFail(rsp.code.toInt(), rsp.message)
    }
}
