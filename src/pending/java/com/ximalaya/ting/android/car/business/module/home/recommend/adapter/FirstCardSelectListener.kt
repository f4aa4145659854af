/*
 * Handles taps on group_title_tv and lets the user pick the first header block's card from a
 * SelectSecondCardDialog. The tap is ignored unless the fragment is still attached to an activity
 * and block 0 has a card list. The choice returns through FirstCardSelectCallback, which reuses
 * this listener's adapter, holder and item.
 */
package com.ximalaya.ting.android.car.business.module.home.recommend.adapter

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.chad.library.adapter.base.BaseViewHolder
import com.ximalaya.ting.android.car.business.model.NewRecommendMultiItem
import com.ximalaya.ting.android.car.business.module.home.recommend.dialog.SelectSecondCardDialog
import com.ximalaya.ting.android.car.manager.CardManager
import com.ximalaya.ting.android.car.opensdk.model.recommend.IOTCardVO

internal class FirstCardSelectListener(val adapter: NewRecommendAdapter,
                                       val holder: BaseViewHolder,
                                       val item: NewRecommendMultiItem) : View.OnClickListener {

    override fun onClick(view: View) {
        // 第一块有多张卡片时弹出选择对话框
        val activity: FragmentActivity = adapter.fragmentH.activity ?: return
        val firstHandleList: ArrayList<IOTCardVO> = CardManager.cardStateHelper.getCardList(0) ?: return
        // A single card leaves nothing to choose. This matches setHeadSecondViewState, which shows
        // block 0's switch controls only when the list holds more than one card.
        if (firstHandleList.size <= 1) {
            return
        }
        val selectSecondCardDialog = SelectSecondCardDialog(activity, firstHandleList)
        selectSecondCardDialog.setOnSelectListener(FirstCardSelectCallback(this))
        selectSecondCardDialog.show()
    }
}
