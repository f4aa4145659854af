/*
 * Binds each RecentItem to an item_album_common row by loading images and setting text. The cover
 * image and the corner label image are enqueued on Coil's loader, so they arrive after convert
 * returns. The label is drawn from the first subscript config, or reset with an empty-data request
 * when there is none. The play count and title are set directly, and both become null text when
 * the item has no album.
 */
package com.ximalaya.ting.app.ui.recently

import android.widget.ImageView
import android.widget.TextView
import coil.imageLoader
import coil.request.ImageRequest
import coil.size.ViewSizeResolver
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.main.common.model.module.RecentItem
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.base.view.adapter.BaseAdapterV2
import com.ximalaya.ting.common.utils.ext.player.toDisplayText

class RecentlyListenBindingAdapter : BaseAdapterV2<RecentItem>(R.layout.item_album_common) {

    override fun convert(holder: QuickViewHolder, position: Int, item: RecentItem) {
        val ivAlbumCover = holder.getView<ImageView>(R.id.iv_album_cover)
        // Hardware bitmaps are allowed only while GlobalVariable.lowPerformance is true.
        // ViewSizeResolver decodes the image at the view's measured size. Placeholder and error
        // use the same drawable, so a null cover URL or a failed load both show it.
        val imageRequest = ImageRequest.Builder(ivAlbumCover.context)
            .data(item.album?.cover?.large?.url)
            .allowHardware(GlobalVariable.lowPerformance)
            .size(ViewSizeResolver(ivAlbumCover))
            .target(ivAlbumCover)
            .crossfade(true)
            .apply {
                placeholder(R.drawable.image_cover_placeholder)
                error(R.drawable.image_cover_placeholder)
            }
            .build()
        // Enqueuing against a view that already has a request in flight makes Coil replace that
        // request. This keeps a recycled row from showing the previous item's cover.
        ivAlbumCover.context.imageLoader.enqueue(imageRequest)

        // 设置专辑heji
        val ivAlbumLabel = holder.getView<ImageView>(R.id.iv_album_label)
        // This branch runs only when subscriptConfigs is non-null and non-empty. Otherwise the run
        // block sends the empty-data request, so the label view always gets a fresh request.
        item.album?.subscriptConfigs?.takeIf { it.isNotEmpty() }?.let {
            // Only the first config's url is used, and it may still be null.
            val labelUrl = item.album?.subscriptConfigs?.takeIf { it.isNotEmpty() }?.get(0)?.url
            ivAlbumLabel.context.imageLoader.enqueue(
                ImageRequest.Builder(ivAlbumLabel.context)
                    .data(labelUrl)
                    .allowHardware(GlobalVariable.lowPerformance)
                    .size(ViewSizeResolver(ivAlbumLabel))
                    .target(ivAlbumLabel)
                    .crossfade(true)
                    .build()
            )
        } ?: run {
            // 没有角标时清空标签图
            ivAlbumLabel.context.imageLoader.enqueue(
                ImageRequest.Builder(ivAlbumLabel.context)
                    .data("")
                    .allowHardware(GlobalVariable.lowPerformance)
                    .size(ViewSizeResolver(ivAlbumLabel))
                    .target(ivAlbumLabel)
                    .crossfade(true)
                    .build()
            )
        }

        // 播放数
        holder.getView<TextView>(R.id.tv_album_play_count).text = item.album?.let { it.playCount.toDisplayText() }
        // 专辑名
        holder.getView<TextView>(R.id.tv_album_name).text = item.album?.title
    }
}
