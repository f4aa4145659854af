/*
 * Binds limited-activity cards into a list. The constructor registers one item type (1) with a
 * layout picked by the right-hand-drive check, and convert fills the title, subtitle and cover
 * from each item's mLimitActivityCard.
 */
package com.ximalaya.ting.android.car.business.module.home.activity.adapter

import androidx.annotation.IdRes
import com.chad.library.adapter.base.BaseViewHolder
import com.ximalaya.ting.android.car.R
import com.ximalaya.ting.android.car.base.util.DeviceUtil
import com.ximalaya.ting.android.car.business.model.ActivityListMultiItem
import com.ximalaya.ting.android.car.view.CarCoverView
import com.ximalaya.ting.android.car.view.adapter.XmCarBaseMultiItemAdapter

class ActivityListAdapter(activeList:List<ActivityListMultiItem>):XmCarBaseMultiItemAdapter<ActivityListMultiItem,BaseViewHolder>(activeList){
    init {
        // The right-hand-drive check runs once, when the adapter is built, so a change in that
        // setting later does not switch the layout.
        addItemType(
            1,
            if (DeviceUtil.isRightHandDrive()){
                R.layout.rcv_item_activity_list_rhd
            }else{
                R.layout.rcv_item_activity_list
            }
        )
    }
    override fun convert(helper: BaseViewHolder?, item: ActivityListMultiItem?) {
        // If the item or its card is null, both texts receive null and no cover is bound.
        val limitActivityCard = item?.mLimitActivityCard
        helper?.setText(R.id.tvTitle,limitActivityCard?.name)
        helper?.setText(R.id.tvSubTitle,limitActivityCard?.copyWriting)
        if (helper != null) {
            // The cover is bound only when picturePath is non-null. A recycled row whose new card
            // has no picture keeps the cover it showed before.
            limitActivityCard?.picturePath?.let { bindCover(helper,it,-1,false, R.id.ivCover) }
        }
    }

    // The cover view is always R.id.ivCover and always uses the default cover type (-1).
    private fun bindCover(
        holder: BaseViewHolder,
        albumCoverUrl: String?,
        type: Int,
        isDujia: Boolean,
        @IdRes viewId: Int
    ) {
        val carCoverView = holder.getView<CarCoverView>(R.id.ivCover)
        carCoverView.bindData(albumCoverUrl,-1,false)
    }
}
