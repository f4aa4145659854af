/*
 * Converts the view model's needRefreshSoundEffect LiveData to a flow and collects it, discarding
 * each value.
 */
package com.ximalaya.ting.app.ui.player.viewmodel

import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.collect

internal class RefreshSoundEffectFlowCollector(
    private val viewModel: PlayerViewModel,
) {
    suspend fun run() {
        viewModel.needRefreshSoundEffect.asFlow()
            .collect()
    }
}
