/*
 * Suspends while collecting the view model's isSubscribe LiveData as a flow, with every emitted
 * value ignored.
 */
package com.ximalaya.ting.app.ui.player.viewmodel

import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.collect

internal class SubscribeFlowCollector(
    private val viewModel: PlayerViewModel,
) {
    suspend fun run() {
        viewModel.isSubscribe.asFlow()
            .collect()
    }
}
