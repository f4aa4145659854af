/*
 * Applies a card picked in block 1's dialog. It rebinds the second header block, stores the card
 * as block 1's current card, and then notifies the fragment with index 1. The dialog position is
 * not read.
 */
package com.ximalaya.ting.android.car.business.module.home.recommend.adapter

import com.ximalaya.ting.android.car.business.module.home.recommend.dialog.SelectSecondCardDialog
import com.ximalaya.ting.android.car.manager.CardManager
import com.ximalaya.ting.android.car.opensdk.model.recommend.IOTCardVO

internal class SecondCardSelectCallback(private val listener: SecondCardSelectListener) : SelectSecondCardDialog.OnSelectListener {

    override fun onSelect(vo: IOTCardVO, position: Int) {
        listener.adapter.bindSecondCard(listener.holder, vo, listener.item)
        CardManager.cardStateHelper.setCurrentCard(1, vo)
        listener.adapter.fragmentH.onCardSwitched(listener.item, 1)
    }
}
