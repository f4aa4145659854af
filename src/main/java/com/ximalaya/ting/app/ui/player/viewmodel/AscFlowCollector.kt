/*
 * Converts the view model's isAsc LiveData to a flow and collects it, dropping each emitted value.
 */
package com.ximalaya.ting.app.ui.player.viewmodel

import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.collect

internal class AscFlowCollector(
    private val viewModel: PlayerViewModel,
) {
    suspend fun run() {
        viewModel.isAsc.asFlow()
            .collect()
    }
}
