/*
 * Shares skip header and tail status strings with whoever is collecting when a message is sent.
 */
package com.ximalaya.ting.sdk.global

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

private val skipHeaderTailEventFlow = MutableSharedFlow<String>()

/**
 * 此flow用于共享跳过片头和片尾状态
 */
val globalSkipHeaderTailEventFlow: SharedFlow<String> = skipHeaderTailEventFlow

fun tryEmitGlobalSkipHeaderTailEventFlow(msg: String) {
    // The coroutine lets callers emit without suspending; with no replay, messages sent before
    // anyone collects are lost.
    GlobalScope.launch {
        skipHeaderTailEventFlow.emit(msg)
    }
}
