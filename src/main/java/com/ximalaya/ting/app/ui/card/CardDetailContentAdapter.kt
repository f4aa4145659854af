/*
 * Binds each MediaItem to an album card. The cover source depends on
 * GlobalVariable.albumCoverQuality, and the card also shows the play count, a label image from
 * tagUrl and the title. A click opens the album detail route with the item's mediaId. Every image
 * is loaded with Coil at the ImageView's own size.
 */
package com.ximalaya.ting.app.ui.card

import android.support.v4.media.MediaBrowserCompat
import android.widget.ImageView
import android.widget.TextView
import coil.load
import coil.size.ViewSizeResolver
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ximalaya.ting.android.car.sdk.utils.uncompressData
import com.ximalaya.ting.app.R
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.base.utils.NetUtil
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.view.adapter.BaseAdapterV2
import com.ximalaya.ting.common.utils.ext.navigate
import com.ximalaya.ting.common.utils.ext.player.tagUrl
import com.ximalaya.ting.common.utils.ext.player.toDisplayText

class CardDetailContentAdapter : BaseAdapterV2<MediaBrowserCompat.MediaItem>(
    // the same item layout serves both orientations
    if (ScreenUtil.isLandscape()) R.layout.item_album_common else R.layout.item_album_common
) {

    override fun convert(
        holder: QuickViewHolder,
        position: Int,
        item: MediaBrowserCompat.MediaItem
    ) {
        // This runs on the description before any of its fields are read below.
        item.description.uncompressData()
        val globalVariable = GlobalVariable
        // Quality 0 loads iconUri, 1 loads the "cover_m" extra and 2 loads the "cover_s" extra.
        // Any other value loads nothing, so a recycled view keeps its earlier cover.
        when (globalVariable.albumCoverQuality) {
            0 -> {
                holder.getView<ImageView>(R.id.iv_album_cover).apply {
                    load(item.description.iconUri) {
                        // Hardware bitmaps follow the lowPerformance flag, here and in the other
                        // image loads.
                        allowHardware(globalVariable.lowPerformance)
                        // The decode size comes from the ImageView's laid-out size.
                        size(ViewSizeResolver(this@apply))
                    }
                }
            }
            1 -> {
                holder.getView<ImageView>(R.id.iv_album_cover).apply {
                    // falls back to the icon uri when no sized cover is present
                    val coverMediumUriStr = item.description.extras?.getString("cover_m")
                        ?: item.description.iconUri.toString()
                    load(coverMediumUriStr) {
                        allowHardware(globalVariable.lowPerformance)
                        size(ViewSizeResolver(this@apply))
                    }
                }
            }
            2 -> {
                holder.getView<ImageView>(R.id.iv_album_cover).apply {
                    val coverSmallUriStr = item.description.extras?.getString("cover_s")
                        ?: item.description.iconUri.toString()
                    load(coverSmallUriStr) {
                        allowHardware(globalVariable.lowPerformance)
                        size(ViewSizeResolver(this@apply))
                    }
                }
            }
        }
        holder.getView<TextView>(R.id.tv_album_play_count).apply {
            // Bundle.getLong returns 0 for a missing key, so an item without "play_count" still
            // shows 0's display text. With no extras at all, the text is null.
            text = item.description.extras?.getLong("play_count")?.let {
                it.toDisplayText()
            }
        }
        holder.getView<ImageView>(R.id.iv_album_label).apply {
            load(item.tagUrl) {
                allowHardware(globalVariable.lowPerformance)
                size(ViewSizeResolver(this@apply))
            }
        }
        holder.getView<TextView>(R.id.tv_album_name).apply {
            text = item.description.title
        }
        // The listener is set again on every bind, so a recycled holder always opens the album it
        // currently shows.
        holder.itemView.setOnClickListener {
            NetUtil.checkNetToast()
            holder.navigate("/album/detail") {
                withString("album_media_id", item.mediaId)
            }
        }
    }
}
