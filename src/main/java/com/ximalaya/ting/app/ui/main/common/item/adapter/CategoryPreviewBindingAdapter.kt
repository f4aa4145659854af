/*
 * Shows album previews from media-browser items, each with a cover chosen by the global
 * cover-quality setting, a play count, a label and a title. In landscape it caps the list at eight
 * items. On low-resolution landscape screens it also resizes each row as it is created: width and
 * cover height scale down by the screen ratio while the title text grows by the same margin.
 */
package com.ximalaya.ting.app.ui.main.common.item.adapter

import android.content.Context
import android.support.v4.media.MediaBrowserCompat
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ximalaya.ting.android.car.sdk.utils.uncompressData
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.widget.MultipleShapeableImageView
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.view.adapter.BaseAdapterV2
import com.ximalaya.ting.common.utils.ext.player.toDisplayText
import com.ximalaya.ting.common.utils.ext.player.tagUrl

class CategoryPreviewBindingAdapter : BaseAdapterV2<MediaBrowserCompat.MediaItem>(if (ScreenUtil.isLandscape()) R.layout.item_category_album_h else R.layout.item_category_album_v) {
    override fun getItemCount(items: List<MediaBrowserCompat.MediaItem>): Int {
        if (ScreenUtil.isLandscape()) return items.size.coerceAtMost(8)
        return items.size
    }

    override fun convert(holder: QuickViewHolder, position: Int, item: MediaBrowserCompat.MediaItem) {
        // This call runs before any field of the description is read below.
        item.description.uncompressData()
        // 按封面清晰度设置选择封面地址
        if (GlobalVariable.albumCoverQuality == 0) {
            holder.getView<MultipleShapeableImageView>(R.id.iv_album_cover).setCover(item.description.iconUri)
        } else if (GlobalVariable.albumCoverQuality == 1) {
            // Qualities 1 and 2 prefer the cover_m and cover_s extras, and fall back to the icon
            // URI as a string when the extra or the whole extras bundle is missing.
            holder.getView<MultipleShapeableImageView>(R.id.iv_album_cover).setCover(item.description.extras?.getString("cover_m") ?: item.description.iconUri.toString())
        } else if (GlobalVariable.albumCoverQuality == 2) {
            holder.getView<MultipleShapeableImageView>(R.id.iv_album_cover).setCover(item.description.extras?.getString("cover_s") ?: item.description.iconUri.toString())
        }
        // When extras are present, Bundle.getLong yields 0 for a missing play_count key; when
        // there are no extras, null goes to setPlayCount.
        holder.getView<MultipleShapeableImageView>(R.id.iv_album_cover).setPlayCount(item.description.extras?.getLong("play_count")?.toDisplayText())
        holder.getView<MultipleShapeableImageView>(R.id.iv_album_cover).setLabel(item.tagUrl)
        // 专辑名称
        holder.getView<TextView>(R.id.tv_album_name).text = item.description.title
        holder.getView<TextView>(R.id.tv_album_name).contentDescription = item.description.title
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        // Inflating with the parent but without attaching fills layoutParams from the item layout,
        // which the scaling below reads.
        val itemView = LayoutInflater.from(parent.context).inflate(if (ScreenUtil.isLandscape()) R.layout.item_category_album_h else R.layout.item_category_album_v, parent, false)
        val ratio = ScreenUtil.getLowScreenRatio(context)
        // 横屏低分辨率屏幕按比例缩放条目
        if (ScreenUtil.isLandscape() && ratio != 1f) {
            (itemView.layoutParams as ViewGroup.LayoutParams).run {
                width = (width * ratio).toInt()
                itemView.layoutParams = this
            }
            itemView.findViewById<MultipleShapeableImageView>(R.id.iv_album_cover).run {
                (layoutParams as ViewGroup.LayoutParams).run {
                    height = (height * ratio).toInt()
                    layoutParams = this
                }
            }
            itemView.findViewById<TextView>(R.id.tv_album_name).run {
                // Text size moves opposite to the ratio: with a ratio of 0.8, a 20 px title
                // becomes 20 × 1.2 = 24 px, while a 200 px row width becomes 160 px.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * (2 - ratio))
            }
        }
        return QuickViewHolder(itemView)
    }
}
