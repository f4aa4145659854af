/*
 * Binds hot IP entries into the single item_hot_ip_multi layout, capped at four rows, setting each
 * row's name and enqueueing a Coil load of its icon into the cover view.
 */
package com.ximalaya.ting.app.ui.main.common.item.adapter

import android.widget.ImageView
import android.widget.TextView

import coil.Coil
import coil.request.ImageRequest
import coil.size.ViewSizeResolver

import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.main.common.model.module.XxmHotIpVO
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.base.view.adapter.BaseAdapterV2

class HotIPMultiAdapter : BaseAdapterV2<XxmHotIpVO>(R.layout.item_hot_ip_multi
) {

    override fun getItemCount(items: List<XxmHotIpVO>): Int {
        // Lists longer than 4 show only their first 4 items; shorter lists show them all.
        return items.size.coerceAtMost(4)
    }

    override fun convert(
        holder: QuickViewHolder,
        position: Int,
        item: XxmHotIpVO
    ) {
        holder.getView<TextView>(R.id.tv_ip_name).text = item.hotIpName

        val coverView = holder.getView<ImageView>(R.id.iv_ip_cover)
        // The load is sized to the cover view and crossfaded, and it allows hardware bitmaps only
        // when GlobalVariable.lowPerformance is set.
        Coil.imageLoader(coverView.context).enqueue(
            ImageRequest.Builder(coverView.context)
                .data(item.hotIpIcon)
                .allowHardware(GlobalVariable.lowPerformance)
                .size(ViewSizeResolver(coverView))
                .target(coverView)
                .crossfade(true)
                .build()
        )
    }
}
