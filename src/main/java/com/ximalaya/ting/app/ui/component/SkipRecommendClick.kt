/*
 * Copies the recommended intro and outro into the active values, raises skipToRecommend for the
 * UI, and sends a metaId 63510 dialogClick trace.
 */
package com.ximalaya.ting.app.ui.component

import com.ximalaya.ting.app.ui.player.viewmodel.SkipViewModel

import androidx.compose.runtime.MutableState

import app.trace.TraceManager2

internal class SkipRecommendClick(
    private val skipViewModel: SkipViewModel,
    private val isRecommend: Boolean,
    private val skipToRecommend: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Does nothing when there is no recommendation (both values are 0) or isRecommend is
        // already set. For example, recommendIntro 0 with recommendOutro 5000 still proceeds.
        if ((skipViewModel.recommendIntro == 0L && skipViewModel.recommendOutro == 0L) || isRecommend) {
            return
        }
        skipToRecommend.value = true
        skipViewModel.intro = skipViewModel.recommendIntro
        skipViewModel.outro = skipViewModel.recommendOutro
        val eventBuilder = TraceManager2.EventBuilder()
        eventBuilder.metaId = 63510
        eventBuilder.serviceId = "dialogClick"
        eventBuilder.putProperty("currPage", "")
        eventBuilder.send()
    }
}
