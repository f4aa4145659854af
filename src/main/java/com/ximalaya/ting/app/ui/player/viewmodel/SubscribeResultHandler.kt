/*
 * On any error, reports a failed result for the stored subscribe flag and emits nothing to the
 * collector.
 */
package com.ximalaya.ting.app.ui.player.viewmodel

import android.os.Bundle
import kotlinx.coroutines.flow.FlowCollector

class SubscribeResultHandler(private val model: PlayerViewModel, private val subscribe: Boolean) {
    // 错误情况处理
    suspend operator fun invoke(collector: FlowCollector<Pair<Int, Bundle>>, e: Throwable) {
        model.showSubscribeResult(subscribe, false)
    }
}
