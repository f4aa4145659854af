/*
 * Handles taps on play_icon_imgbtn_vertical in the recommend header. It takes the card that
 * getPrevCard(0) returns from the shared CardManager.cardStateHelper and redraws the first block
 * with it through bindFirstCard. It reports the switch to the fragment with index 0 and sends a
 * click trace event with the card id. A null result from getPrevCard(0) makes the tap a no-op.
 */
package com.ximalaya.ting.android.car.business.module.home.recommend.adapter

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.ximalaya.ting.android.car.business.model.NewRecommendMultiItem
import com.ximalaya.ting.android.car.manager.CardManager
import com.ximalaya.ting.android.car.opensdk.model.recommend.IOTCardVO
import com.ximalaya.ting.android.xmtrace.UTrace

internal class FirstCardPlayListener(val adapter: NewRecommendAdapter,
                            val holder: BaseViewHolder,
                            val item: NewRecommendMultiItem) : View.OnClickListener {

    override fun onClick(view: View) {
        val vo: IOTCardVO = CardManager.cardStateHelper.getPrevCard(0) ?: return

        adapter.bindFirstCard(holder, vo, item)
        adapter.fragmentH.onCardSwitched(item, 0)

        val builder = UTrace.UTraceBuilder()
        builder.setClickMetaId(44659)
        builder.put("channelId", vo.id.toString())
        builder.put("orientation", "")
        builder.put("currPage", "NewRecommendPage")
        builder.send()
    }
}
