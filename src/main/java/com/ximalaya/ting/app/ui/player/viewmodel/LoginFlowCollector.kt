/*
 * Converts the view model's mLogin LiveData to a flow and collects it, discarding each emitted
 * value.
 */
package com.ximalaya.ting.app.ui.player.viewmodel

import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.collect

internal class LoginFlowCollector(
    private val viewModel: PlayerViewModel,
) {
    suspend fun run() {
        viewModel.mLogin.asFlow()
            .collect()
    }
}
