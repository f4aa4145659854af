/*
 * Broadcasts purchase-success messages to every current collector through a read-only shared flow.
 */
package com.ximalaya.ting.common.global

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Default settings keep no replay, so messages emitted before collection starts are dropped.
 */
private val purchaseSuccessEventFlow = MutableSharedFlow<String>()

val globalPurchaseSuccessEventFlow: SharedFlow<String> = purchaseSuccessEventFlow

/**
 * 尝试推送全局购买成功事件
 */
fun tryEmitGlobalPurchaseSuccessEventFlow(msg: String) {
    GlobalScope.launch { purchaseSuccessEventFlow.emit(msg) }
}
