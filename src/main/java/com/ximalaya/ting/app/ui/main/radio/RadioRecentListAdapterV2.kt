/*
 * Adapter for the recent-radio list. Each row shows the station's icon-URI cover, loaded with
 * Coil, and its title.
 */
package com.ximalaya.ting.app.ui.main.radio

import android.support.v4.media.MediaBrowserCompat
import android.widget.ImageView
import coil.imageLoader
import coil.request.ImageRequest
import coil.size.ViewSizeResolver
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ximalaya.ting.app.R
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.view.adapter.BaseAdapterV2

/**
 * Screen orientation is read once, when the adapter is built, to pick the layout. A later rotation
 * keeps the old layout until a new adapter is created.
 */
class RadioRecentListAdapterV2 : BaseAdapterV2<MediaBrowserCompat.MediaItem>(
    if (ScreenUtil.isLandscape()) {
        R.layout.item_radio_recent_h
    } else {
        R.layout.item_radio_recent_v
    }
) {
    override fun convert(
        holder: QuickViewHolder,
        position: Int,
        item: MediaBrowserCompat.MediaItem
    ) {
        // Unlike the content list, the cover always comes from iconUri, whatever albumCoverQuality
        // is set to.
        holder.getView<ImageView>(R.id.iv_radio_cover).apply {
            val iconUri = item.description.iconUri
            val imageLoader = context.imageLoader
            val builder = ImageRequest.Builder(context).data(iconUri)
                .allowHardware(GlobalVariable.lowPerformance)
                .size(ViewSizeResolver(this))
                .target(this)
                .crossfade(true)
            // Failed loads show the same placeholder drawable.
            builder.placeholder(R.drawable.image_cover_placeholder)
            builder.error(R.drawable.image_cover_placeholder)
            imageLoader.enqueue(builder.build())
        }
        holder.setText(
            R.id.tv_radio_name,
            item.description.title
        )
    }
}
