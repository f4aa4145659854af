/*
 * Outro counterpart of SkipIntroChange. It stores the new value on SkipViewModel and builds the
 * same metaId 63511 dialogClick event.
 */
package com.ximalaya.ting.app.ui.component

import XMC.Base.Interface.ToStringHelper

import com.ximalaya.ting.app.ui.player.viewmodel.SkipViewModel

import app.trace.TraceManager2

internal class SkipOutroChange(private val skipViewModel: SkipViewModel) : (Long) -> Unit {
    override fun invoke(outro: Long) {
        skipViewModel.outro = outro
        val eventBuilder = TraceManager2.EventBuilder()
        eventBuilder.metaId = 63511
        eventBuilder.serviceId = "dialogClick"
        // The "2" tag is the only thing that separates this event from the intro one.
        ToStringHelper.putProperties(eventBuilder, "opening_or_ending", "2", "currPage", "")
    }

}
