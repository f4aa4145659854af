/*
 * Converts the view model's mSpatialdominantColor LiveData to a flow and collects it, discarding
 * each emitted value.
 */
package com.ximalaya.ting.app.ui.player.viewmodel

import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.collect

internal class SpatialDominantColorFlowCollector(
    private val viewModel: PlayerViewModel,
) {
    suspend fun run() {
        viewModel.mSpatialdominantColor.asFlow().collect()
    }
}
