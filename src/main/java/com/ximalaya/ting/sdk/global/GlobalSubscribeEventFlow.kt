/*
 * Shares subscription changes as id and subscribed-state pairs, emitted in a new coroutine and
 * lost if no collector is active.
 */
package com.ximalaya.ting.sdk.global

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

private val subscribeEventFlow = MutableSharedFlow<Pair<String, Boolean>>()

val globalSubscribeEventFlow: SharedFlow<Pair<String, Boolean>> = subscribeEventFlow

fun tryEmitGlobalSubscribeEventFlow(msg: Pair<String, Boolean>) {
    GlobalScope.launch {
        subscribeEventFlow.emit(msg)
    }
}
