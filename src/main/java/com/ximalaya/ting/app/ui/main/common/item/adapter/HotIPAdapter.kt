/*
 * Shows hot IP entries, each as a name plus a cover icon loaded with Coil, in a layout picked by
 * screen orientation. Orientation is read when the adapter is built and again each time
 * onCreateViewHolder inflates a row, and getItemCount caps how many rows appear. In landscape, on
 * screens whose low-screen ratio is not 1, each new row is resized before convert binds data into
 * it.
 */
package com.ximalaya.ting.app.ui.main.common.item.adapter

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import coil.Coil
import coil.request.ImageRequest
import coil.size.ViewSizeResolver

import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.main.common.item.ListAdaptHelper
import com.ximalaya.ting.app.ui.main.common.model.module.XxmHotIpVO
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.view.adapter.BaseAdapterV2

class HotIPAdapter : BaseAdapterV2<XxmHotIpVO>(
    if (ScreenUtil.isLandscape()) R.layout.item_hot_ip_h else R.layout.item_hot_ip_v) {
    /**
     * Caps the rows at 6 in landscape and at ListAdaptHelper.SPAN_COUNT_H3_V5 otherwise; a shorter
     * list shows all of its items.
     */
    override fun getItemCount(items: List<XxmHotIpVO>): Int {
        return if (ScreenUtil.isLandscape()) {
            items.size.coerceAtMost(6)
        } else {
            items.size.coerceAtMost(ListAdaptHelper.SPAN_COUNT_H3_V5)
        }
    }

    override fun convert(
        holder: QuickViewHolder,
        position: Int,
        item: XxmHotIpVO
    ) {
        holder.getView<TextView>(R.id.tv_ip_name).text = item.hotIpName

        val coverView = holder.getView<ImageView>(R.id.iv_ip_cover)
        // Hardware bitmaps are allowed only when GlobalVariable.lowPerformance is true; the image
        // is decoded at the cover view's size and crossfades in.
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

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {

        val view =
            LayoutInflater.from(parent.context).inflate(
                if (ScreenUtil.isLandscape()) R.layout.item_hot_ip_h else R.layout.item_hot_ip_v,
                parent,
                false
            )
        // Scaling example: with a ratio of 0.8, a 500 px row width becomes 400 px and the cover
        // height shrinks by the same factor, while a 20 px title grows to 20 × (2 − 0.8) = 24 px.
        val lowScreenRatio = ScreenUtil.getLowScreenRatio(context)
        //设置手机高清屏比例
        if (ScreenUtil.isLandscape() && lowScreenRatio != 1f) {
            view.layoutParams.apply {
                width = (this.width * lowScreenRatio).toInt()
            }.also {
                // Reassigning the params makes the view take the new width on its next layout.
                view.layoutParams = it
            }
            view.findViewById<ImageView>(R.id.iv_ip_cover).apply {
                layoutParams.apply {
                    height = (this.height * lowScreenRatio).toInt()
                }.also {
                    layoutParams = it
                }
            }
            view.findViewById<TextView>(R.id.tv_ip_name).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize * (2 - lowScreenRatio))
            }
        }
        return QuickViewHolder(view)

    }
}
