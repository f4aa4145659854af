/*
 * Converts the view model's albumMediaId LiveData to a flow and collects it, discarding every
 * emitted value.
 */
package com.ximalaya.ting.app.ui.player.viewmodel

import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.collect

internal class AlbumMediaIdFlowCollector(
    private val viewModel: PlayerViewModel,
) {
    suspend fun run() {
        viewModel.albumMediaId.asFlow().collect()
    }
}
