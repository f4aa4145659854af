/*
 * Adapts a FailureCallback to ChannelFlowWithTimeout, so onSuccess and onFail each send one
 * Result, and a timeout emits Result(false) whose null code sets it apart from a reported failure.
 */
package com.ximalaya.ting.android.car.sdk.devicerouting.callback

import app.playback.FailureCallback
import com.ximalaya.ting.android.car.sdk.utils.ChannelFlowWithTimeout
import kotlinx.coroutines.flow.FlowCollector

class ResultCallback : ChannelFlowWithTimeout<Result>(), FailureCallback {
    override fun onFail(errCode: Int, errMsg: String?) {
        sendCallback(Result(false, errCode, errMsg))
    }

    override fun onSuccess() {
        sendCallback(Result(true))
    }

    override suspend fun onTimeout(collector: FlowCollector<Result>) {
        collector.emit(Result(false))
    }
}
