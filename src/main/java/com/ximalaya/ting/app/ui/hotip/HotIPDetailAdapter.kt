/*
 * Binds hot IP items to grid cells, showing each name and loading its icon into the cover image
 * asynchronously with Coil's shared loader.
 */
package com.ximalaya.ting.app.ui.hotip

import android.widget.ImageView
import android.widget.TextView
import coil.ImageLoader
import coil.imageLoader
import coil.request.ImageRequest
import coil.size.ViewSizeResolver
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.main.common.model.module.XxmHotIpVO
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.view.adapter.BaseAdapterV2

/**
 * The item layout is chosen once, at construction, from the current orientation; after a rotation
 * only a new adapter switches layouts.
 */
class HotIPDetailAdapter : BaseAdapterV2<XxmHotIpVO>(if (ScreenUtil.isLandscape()) R.layout.item_hot_ip_h else R.layout.item_hot_ip_v) {
    override fun convert(holder: QuickViewHolder, position: Int, item: XxmHotIpVO) {
        item.apply {
            holder.getView<TextView>(R.id.tv_ip_name).text = hotIpName

            val coverView = holder.getView<ImageView>(R.id.iv_ip_cover)
            val imageLoader: ImageLoader = coverView.context.imageLoader
            // The image is decoded at the cover view's size, crossfades in, and uses hardware
            // bitmaps only when lowPerformance is true.
            val request = ImageRequest.Builder(coverView.context)
                .data(hotIpIcon)
                .allowHardware(GlobalVariable.lowPerformance)
                .size(ViewSizeResolver(coverView))
                .target(coverView)
                .crossfade(true)
                .build()
            imageLoader.enqueue(request)
        }
    }
}
