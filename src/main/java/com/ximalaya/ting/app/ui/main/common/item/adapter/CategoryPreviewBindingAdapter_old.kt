/*
 * Binds MediaItem entries from a media browser into album cards. convert picks a cover URI
 * according to GlobalVariable.albumCoverQuality, then fills the play count, label, title and intro
 * from the item's description and its extras bundle. The card layout is chosen once from the
 * orientation when the adapter is built, while getItemCount checks the orientation again on every
 * call.
 */
package com.ximalaya.ting.app.ui.main.common.item.adapter

import android.support.v4.media.MediaBrowserCompat
import com.ximalaya.ting.common.utils.ext.player.getCoverImage
import android.widget.TextView

import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ximalaya.ting.android.car.sdk.utils.uncompressData
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.widget.MultipleShapeableImageView
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.view.adapter.BaseAdapterV2
import com.ximalaya.ting.common.utils.ext.player.tagUrl
import com.ximalaya.ting.common.utils.ext.player.toDisplayText

class CategoryPreviewBindingAdapter_old : BaseAdapterV2<MediaBrowserCompat.MediaItem>(
    if (ScreenUtil.isLandscape()) R.layout.item_category_album_h else R.layout.item_category_album_v
) {
    /**
     * In landscape only the first nine items are shown, so a list of 12 reports 9. Portrait
     * reports the whole list, and an empty list reports 0 in either orientation.
     */
    override fun getItemCount(items: List<MediaBrowserCompat.MediaItem>): Int {
        return if (ScreenUtil.isLandscape()) {
            items.size.coerceAtMost(9)
        } else {
            items.size
        }
    }

    override fun convert(holder: QuickViewHolder, position: Int, item: MediaBrowserCompat.MediaItem) {
        item.description.uncompressData()
        // Quality 0 uses the icon URI. Qualities 1 and 2 prefer the "cover_m" or "cover_s" extra
        // and fall back to item.getCoverImage(). Any other value sets no cover.
        return when (GlobalVariable.albumCoverQuality) {
            0 -> {
                holder.getView<MultipleShapeableImageView>(R.id.iv_album_cover).setCover(item.description.iconUri)
            }
            1 -> {
                holder.getView<MultipleShapeableImageView>(R.id.iv_album_cover).setCover(item.description.extras?.getString("cover_m") ?: item.getCoverImage())
            }
            2 -> {
                holder.getView<MultipleShapeableImageView>(R.id.iv_album_cover).setCover(item.description.extras?.getString("cover_s") ?: item.getCoverImage())
            }
            else -> {
            }
        }.also {
            // The when only sets the cover and yields Unit, and the chained also block runs after
            // every branch, including the one that sets no cover. Bundle.getLong returns 0 for a
            // missing key, so an extras bundle without play_count still passes a formatted zero,
            // while a null bundle passes null.
            holder.getView<MultipleShapeableImageView>(R.id.iv_album_cover).setPlayCount(item.description.extras?.getLong("play_count")?.toDisplayText())
            holder.getView<MultipleShapeableImageView>(R.id.iv_album_cover).setLabel(item.tagUrl)
            holder.getView<TextView>(R.id.tv_album_name).text = item.description.title
            holder.getView<TextView>(R.id.tv_album_name).contentDescription = item.description.title
            // The intro prefers the custom_title extra and falls back to the description text when
            // that extra or the whole extras bundle is absent.
            holder.getView<TextView>(R.id.tv_album_intro).text = item.description.extras?.getString("custom_title") ?: item.description.description
        }
    }
}
