/*
 * Bridges callback-style results into a Flow: sendCallback pushes values into a bounded channel
 * and collect forwards them to the collector under a time limit; the channel is never closed, so
 * collection ends only by cancellation or timeout, after which the subclass's onTimeout runs
 * outside the limit.
 */
package com.ximalaya.ting.android.car.sdk.utils

import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.withTimeout

abstract class ChannelFlowWithTimeout<T>(

    /**
     * 超时时间，单位毫秒
     */
    private val timeout: Long = 8000,

    /**
     * 管道容量，默认为1
     * 如果有空余就添加，没有空余直接丢弃
     */
    capacity: Int = 1

) : Flow<T> {

    /**
     * 管道也叫作暂存数据的阻塞队列
     */
    private val channel: Channel<T> = Channel<T>(capacity, BufferOverflow.DROP_LATEST)

    /**
     * [channel]为热流，转为冷流后供[collect]使用
     */
    @Suppress("EXPERIMENTAL_API_USAGE")
    private val mFlow: Flow<T> = channel.consumeAsFlow()

    override suspend fun collect(collector: FlowCollector<T>) {
        try {
            withTimeout(timeout) {
                /**
                 * 将管道的返回结果指向[Flow.collect]
                 */
                mFlow.collect(collector)

            }
        } catch (e: TimeoutCancellationException) {
            /**
             * 超时处理
             */
            onTimeout(collector)
        }
    }

    fun sendCallback(value: T) {
        /**
         * T是管道的泛型
         * 管道收到数据，[mFlow]就有数据了
         */
        channel.trySend(value)
    }

    abstract suspend fun onTimeout(collector: FlowCollector<T>)

}
