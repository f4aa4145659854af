/*
 * Returned from a DisposableEffect, so leaving composition cleans up the skip dialog. A null close
 * is skipped, but reset still runs.
 */
package com.ximalaya.ting.app.ui.component

import androidx.compose.runtime.DisposableEffectResult

import com.ximalaya.ting.app.ui.player.viewmodel.SkipViewModel

//释放时调用 close 并重置跳过设置
internal class SkipHeaderTrailDisposable(
    private val close: (() -> Unit)?,
    private val skipViewModel: SkipViewModel
) :
    DisposableEffectResult {
    override fun dispose() {
        close?.invoke()
        skipViewModel.reset()
    }
}
