/*
 * Gives a suspend lambda that collects mCurrentSpatialSoundEffectForView as a flow and drops each
 * value, suspending until cancelled.
 */
package com.ximalaya.ting.app.ui.player.viewmodel

import androidx.lifecycle.asFlow

import kotlinx.coroutines.flow.collect

internal class SpatialSoundEffectCollector(private val viewModel: PlayerViewModel) {
    val run: suspend () -> Unit = {
        viewModel.mCurrentSpatialSoundEffectForView.asFlow().collect()
    }
}
