/*
 * Adapts a SubscribeListener, so subscribe success or failure is sent as a Result through
 * sendCallback, and a timeout emits a failed Result with a null code. Channel messages skip the
 * flow and go straight to the receiver given at construction.
 */
package com.ximalaya.ting.android.car.sdk.devicerouting.callback

import app.playback.SubscribeListener
import com.ximalaya.ting.android.car.sdk.utils.ChannelFlowWithTimeout
import kotlinx.coroutines.flow.FlowCollector

class SubscribeCallback(private val receiver: IMessageReceiver) :
    ChannelFlowWithTimeout<Result>(), SubscribeListener {

    interface IMessageReceiver {
        fun onReceiveChannelMessage(
            topic: String,
            channel: String,
            messageName: String,
            content: ByteArray
        )
    }

    override fun onReceiveChannelMessage(
        topic: String,
        channel: String,
        messageName: String,
        content: ByteArray
    ) {
        // Forwarded unchanged on the calling thread, apart from any subscribe Result.
        receiver.onReceiveChannelMessage(topic, channel, messageName, content)
    }

    override fun onSubscribeFail(errCode: Int, errMsg: String?) {
        sendCallback(Result(false, errCode, errMsg))
    }

    override fun onSubscribeSuccess() {
        sendCallback(Result(true))
    }

    override suspend fun onTimeout(collector: FlowCollector<Result>) {
        collector.emit(Result(false))
    }
}
