/*
 * Factory for channel-backed flows; timeout defaults to 8000 milliseconds.
 */
@file:JvmName("ChannelFlowWithTimeoutKt")

package com.ximalaya.ting.sdk.helper

fun <T> channelFlowWithTimeout(timeout: Long = 8000): ChannelFlowWithTimeout<T> =
    ChannelFlowWithTimeoutImpl(timeout)
