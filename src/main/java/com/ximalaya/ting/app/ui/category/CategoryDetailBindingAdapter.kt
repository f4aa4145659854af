/*
 * Binds category album MediaItems into list rows that show a cover, a corner tag, a play count and
 * a title. convert first expands the item's description data. It then picks a cover source from
 * the global cover-quality setting. Every image goes through the private loadImage extension,
 * which queues an asynchronous Coil request sized to its target view.
 */
package com.ximalaya.ting.app.ui.category

import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.widget.ImageView
import android.widget.TextView

import coil.imageLoader
import coil.request.ImageRequest
import coil.size.ViewSizeResolver

import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ximalaya.ting.android.car.sdk.utils.uncompressData
import com.ximalaya.ting.app.R
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.base.view.adapter.BaseAdapterV2
import com.ximalaya.ting.common.utils.ext.player.getCoverImage
import com.ximalaya.ting.common.utils.ext.player.tagUrl
import com.ximalaya.ting.common.utils.ext.player.toDisplayText

class CategoryDetailBindingAdapter : BaseAdapterV2<MediaItem>(R.layout.item_album_common) {
    override fun getItemCount(items: List<MediaItem>): Int {
        return items.size
    }

    override fun convert(holder: QuickViewHolder, position: Int, item: MediaItem) {
        // Runs before any extras are read below, so those reads see the expanded description.
        item.description.uncompressData()
        // Quality 0 uses the icon URI. Quality 1 and 2 prefer the cover_m or cover_s extra and
        // fall back to getCoverImage() when that extra is absent. Any other value leaves the view
        // untouched, so a recycled row keeps its previous cover.
        when (GlobalVariable.albumCoverQuality) {
            0 ->
                holder.getView<ImageView>(R.id.iv_album_cover).loadImage(
                    item.description.iconUri, R.drawable.image_cover_placeholder)
            1 ->
                holder.getView<ImageView>(R.id.iv_album_cover).loadImage(
                    item.description.extras?.getString("cover_m") ?: item.getCoverImage(), R.drawable.image_cover_placeholder)
            2 ->
                holder.getView<ImageView>(R.id.iv_album_cover).loadImage(
                    item.description.extras?.getString("cover_s") ?: item.getCoverImage(), R.drawable.image_cover_placeholder)
        }
        // Passes no placeholder, so loadImage skips both the placeholder and the error drawable
        // for the tag.
        holder.getView<ImageView>(R.id.iv_album_label).loadImage(item.tagUrl, null)
        // Bundle.getLong returns 0 for a missing key, so the formatted zero is shown; only null
        // extras give null text.
        holder.getView<TextView>(R.id.tv_album_play_count).text =
            item.description.extras?.getLong("play_count")?.toDisplayText()
        holder.getView<TextView>(R.id.tv_album_name).text = item.description.title
    }

    // Loads the image sized to the view; the placeholder is also used on error.
    private fun ImageView.loadImage(data: Any?, placeholder: Int?) {
        val imageLoader = context.imageLoader
        val builder = ImageRequest.Builder(context)
            .data(data)
            .allowHardware(GlobalVariable.lowPerformance)
            .size(ViewSizeResolver(this))
            .target(this)
            .crossfade(true)
        if (placeholder != null) {
            builder.placeholder(placeholder)
            builder.error(placeholder)
        }
        // enqueue does not block; the result is set on this view when the request finishes.
        imageLoader.enqueue(builder.build())
    }
}
