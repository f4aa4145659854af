/*
 * Applies the card chosen in the dialog that FirstCardSelectListener opens. It rebinds the first
 * header block with that card and stores it as block 0's current card in cardStateHelper. It then
 * notifies the fragment with index 0 and sends a dialog-click trace event with the card id. The
 * dialog's position argument is not read.
 */
package com.ximalaya.ting.android.car.business.module.home.recommend.adapter

import com.ximalaya.ting.android.car.business.module.home.recommend.dialog.SelectSecondCardDialog
import com.ximalaya.ting.android.car.manager.CardManager
import com.ximalaya.ting.android.car.opensdk.model.recommend.IOTCardVO
import com.ximalaya.ting.android.xmtrace.UTrace

internal class FirstCardSelectCallback(private val listener: FirstCardSelectListener) : SelectSecondCardDialog.OnSelectListener {

    override fun onSelect(vo: IOTCardVO, position: Int) {
        listener.adapter.bindFirstCard(listener.holder, vo, listener.item)
        CardManager.cardStateHelper.setCurrentCard(0, vo)
        listener.adapter.fragmentH.onCardSwitched(listener.item, 0)

        val uTraceBuilder = UTrace.UTraceBuilder()
        uTraceBuilder.setMetaId(44258)
        uTraceBuilder.setServiceId("dialogClick")
        uTraceBuilder.put("channelId", vo.id.toString() ?: "-1")
        uTraceBuilder.put("currPage", "NewRecommendPage")
        uTraceBuilder.send()
    }
}
