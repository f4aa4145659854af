/*
 * Flow fed through a channel, collected under a time limit.
 */
package com.ximalaya.ting.sdk.helper

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow

interface ChannelFlowWithTimeout<T> : Flow<T> {
    val timeout: Long
    val channel: Channel<T>
}
