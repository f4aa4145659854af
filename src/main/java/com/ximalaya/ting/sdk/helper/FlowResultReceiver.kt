/*
 * Forwards one result code and bundle from a ResultReceiver into a timed flow, then calls an
 * optional hook; all instances receive on one shared handler thread.
 */
package com.ximalaya.ting.sdk.helper

import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.ResultReceiver
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.FlowCollector

class FlowResultReceiver(
    private val hook: ((Int, Bundle?) -> Unit)? = null
) : ResultReceiver(handler), ChannelFlowWithTimeout<Pair<Int, Bundle?>> {
    companion object {
        /**
         * Started lazily, once, on first use.
         */
        val handler by lazy {
            val thread = HandlerThread(FlowResultReceiver::class.java.simpleName)
            thread.start()
            Handler(thread.looper)
        }
    }

    private val delegate = channelFlowWithTimeout<Pair<Int, Bundle?>>()
    override suspend fun collect(collector: FlowCollector<Pair<Int, Bundle?>>) {
        delegate.collect(collector)
    }

    /**
     * The delegate must be initialized above these lines, or they would read null.
     */
    override val timeout = delegate.timeout
    override val channel = delegate.channel

    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        channel.trySendBlocking(resultCode to resultData)
        channel.close()
        // The hook runs after closing, on the handler thread.
        hook?.invoke(resultCode, resultData)
    }
}
