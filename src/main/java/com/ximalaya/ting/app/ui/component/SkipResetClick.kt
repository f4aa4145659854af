/*
 * Reset action. It calls the optional close callback and then SkipViewModel.reset, the same two
 * steps as SkipHeaderTrailDisposable, then sends a metaId 63513 dialogClick trace.
 */
package com.ximalaya.ting.app.ui.component

import com.ximalaya.ting.app.ui.player.viewmodel.SkipViewModel

import app.trace.TraceManager2

internal class SkipResetClick(
    private val close: (() -> Unit)?,
    private val skipViewModel: SkipViewModel
) : () -> Unit {
    override fun invoke() {
        close?.invoke()
        skipViewModel.reset()
        val eventBuilder = TraceManager2.EventBuilder()
        eventBuilder.metaId = 63513
        eventBuilder.serviceId = "dialogClick"
        eventBuilder.putProperty("currPage", "")
        eventBuilder.send()
    }
}
