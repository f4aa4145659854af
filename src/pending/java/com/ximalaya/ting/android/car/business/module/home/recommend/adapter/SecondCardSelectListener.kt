/*
 * Handles taps on group_title_tv_circle by opening a SelectSecondCardDialog that lists block 1's
 * cards. It does nothing when the fragment has no activity, when cardStateHelper has no list for
 * block 1, or when that list has fewer than two cards. The selection returns through
 * SecondCardSelectCallback, which reuses this listener's adapter, holder and item to rebind the
 * header.
 */
package com.ximalaya.ting.android.car.business.module.home.recommend.adapter

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.chad.library.adapter.base.BaseViewHolder
import com.ximalaya.ting.android.car.business.model.NewRecommendMultiItem
import com.ximalaya.ting.android.car.business.module.home.recommend.dialog.SelectSecondCardDialog
import com.ximalaya.ting.android.car.manager.CardManager
import com.ximalaya.ting.android.car.opensdk.model.recommend.IOTCardVO

internal class SecondCardSelectListener(val adapter: NewRecommendAdapter,
                               val holder: BaseViewHolder,
                               val item: NewRecommendMultiItem) : View.OnClickListener {

    override fun onClick(view: View) {
        val activity : FragmentActivity = adapter.fragmentH.activity ?: return
        val secondHandleList : ArrayList<IOTCardVO> = CardManager.cardStateHelper.getCardList(1) ?: return
        if (secondHandleList.size <= 1) {
            return
        }
        val selectSecondCardDialog = SelectSecondCardDialog(activity, secondHandleList)
        selectSecondCardDialog.setOnSelectListener(SecondCardSelectCallback(this))
        selectSecondCardDialog.show()
    }
}
