/*
 * Binds each album of a list to the common album row by loading its cover and its corner label
 * with Coil, and setting the formatted play count and the title. In convert, the global
 * cover-quality setting picks which cover URL is loaded. The middle and small settings fall back
 * to the large cover when their URL is null. Every image request is sized to its target view and
 * enqueued, so images load asynchronously.
 */
package com.ximalaya.ting.app.ui.category.child

import android.widget.ImageView
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred

import coil.imageLoader
import coil.request.ImageRequest
import coil.size.ViewSizeResolver

import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiAlbum
import com.ximalaya.ting.app.R
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.base.view.adapter.BaseAdapterV2
import com.ximalaya.ting.common.utils.ext.player.toDisplayText

@StabilityInferred(parameters = 1)
class ChildCategoryDetailBindingAdapter :
    BaseAdapterV2<SmartApiAlbum>(R.layout.item_album_common) {
    /**
     * Returns the full list size, so every album gets a row.
     */
    override fun getItemCount(items: List<SmartApiAlbum>): Int {
        return items.size
    }

    /**
     * Example: with quality 2 and no small cover URL, the large cover URL is loaded. A quality
     * value outside 0 to 2 matches no branch, so no new cover request is made for this row.
     */
    override fun convert(holder: QuickViewHolder, position: Int, item: SmartApiAlbum) {
        // Cover size follows the configured quality: 0 = large, 1 = middle, 2 = small
        when (GlobalVariable.albumCoverQuality) {
            0 -> {
                val view = holder.getView<ImageView>(R.id.iv_album_cover)
                val loader = view.context.imageLoader
                val request = ImageRequest.Builder(view.context)
                    .data(item.cover?.large?.url)
                    .allowHardware(GlobalVariable.lowPerformance)
                    .size(ViewSizeResolver(view))
                    .target(view)
                    .crossfade(true)
                    .placeholder(R.drawable.image_cover_placeholder)
                    .error(R.drawable.image_cover_placeholder)
                    .build()
                loader.enqueue(request)
            }

            1 -> {
                val view = holder.getView<ImageView>(R.id.iv_album_cover)
                val loader = view.context.imageLoader
                val request = ImageRequest.Builder(view.context)
                    .data(item.cover?.middle?.url ?: item.cover?.large?.url)
                    .allowHardware(GlobalVariable.lowPerformance)
                    .size(ViewSizeResolver(view))
                    .target(view)
                    .crossfade(true)
                    .placeholder(R.drawable.image_cover_placeholder)
                    .error(R.drawable.image_cover_placeholder)
                    .build()
                loader.enqueue(request)
            }

            2 -> {
                val view = holder.getView<ImageView>(R.id.iv_album_cover)
                val loader = view.context.imageLoader
                val request = ImageRequest.Builder(view.context)
                    .data(item.cover?.small?.url ?: item.cover?.large?.url)
                    .allowHardware(GlobalVariable.lowPerformance)
                    .size(ViewSizeResolver(view))
                    .target(view)
                    .crossfade(true)
                    .placeholder(R.drawable.image_cover_placeholder)
                    .error(R.drawable.image_cover_placeholder)
                    .build()
                loader.enqueue(request)
            }
        }

        val labelView = holder.getView<ImageView>(R.id.iv_album_label)
        val labelLoader = labelView.context.imageLoader
        val labelRequest = ImageRequest.Builder(labelView.context)
            .data(item.subscriptConfigs?.getOrNull(0)?.url)
            .allowHardware(GlobalVariable.lowPerformance)
            .size(ViewSizeResolver(labelView))
            .target(labelView)
            .crossfade(true)
            .build()
        labelLoader.enqueue(labelRequest)

        // The raw play count is turned into display text by toDisplayText.
        holder.getView<TextView>(R.id.tv_album_play_count).text = item.playCount.toDisplayText()

        holder.getView<TextView>(R.id.tv_album_name).text = item.title
    }
}
