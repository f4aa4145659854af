/*
 * Callback for a new intro value. It stores the value on the shared SkipViewModel, then builds a
 * dialogClick trace event with metaId 63511.
 */
package com.ximalaya.ting.app.ui.component

import XMC.Base.Interface.ToStringHelper

import com.ximalaya.ting.app.ui.player.viewmodel.SkipViewModel

import app.trace.TraceManager2

internal class SkipIntroChange(private val skipViewModel: SkipViewModel) : (Long) -> Unit {
    override fun invoke(intro: Long) {
        skipViewModel.intro = intro
        val eventBuilder = TraceManager2.EventBuilder()
        eventBuilder.metaId = 63511
        eventBuilder.serviceId = "dialogClick"
        // opening_or_ending is "1" here and "2" in SkipOutroChange, which otherwise uses the same
        // metaId and serviceId.
        ToStringHelper.putProperties(eventBuilder, "opening_or_ending", "1", "currPage", "")
    }
}
