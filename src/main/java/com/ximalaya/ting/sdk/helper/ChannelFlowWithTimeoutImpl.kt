/*
 * Flow that reads one rendezvous channel, which can be collected only once, and fails if
 * collection outlasts the timeout.
 */
package com.ximalaya.ting.sdk.helper

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.withTimeout

class ChannelFlowWithTimeoutImpl<T>(override val timeout: Long) : ChannelFlowWithTimeout<T> {
    override val channel = Channel<T>()
    private val mFlow = channel.consumeAsFlow()

    override suspend fun collect(collector: FlowCollector<T>) {
        // Throws TimeoutCancellationException when the channel is not closed within timeout
        // milliseconds.
        withTimeout(timeout) {
            mFlow.collect(collector)
        }

    }
}
