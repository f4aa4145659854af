/*
 * Turns a LoginListener's success or error callback into a Result that is sent through
 * ChannelFlowWithTimeout's sendCallback, while a timeout emits Result(false) with no code or
 * message.
 */
package com.ximalaya.ting.android.car.sdk.devicerouting.callback

import app.playback.LoginListener
import com.ximalaya.ting.android.car.sdk.utils.ChannelFlowWithTimeout
import kotlinx.coroutines.flow.FlowCollector

class LoginCallback : ChannelFlowWithTimeout<Result>(), LoginListener {
    override fun onError(errorCode: Int, errorMsg: String?) {
        sendCallback(Result(false, errorCode, errorMsg))
    }

    override fun onSuccess() {
        sendCallback(Result(true))
    }

    override suspend fun onTimeout(collector: FlowCollector<Result>) {
        collector.emit(Result(false))
    }
}
