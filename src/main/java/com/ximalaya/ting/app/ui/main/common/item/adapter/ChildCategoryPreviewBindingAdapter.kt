/*
 * Shows SmartApiAlbum results as album cards in the same layouts as the category preview, taking
 * cover URLs from the album's large, middle and small cover entries. onCreateViewHolder inflates
 * the layout for the current orientation. In landscape, on a screen whose low-screen ratio is not
 * 1, it rescales the card before convert binds data into it. convert relies on that layout holding
 * iv_album_cover and tv_album_name.
 */
package com.ximalaya.ting.app.ui.main.common.item.adapter

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiAlbum
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.widget.MultipleShapeableImageView
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.view.adapter.BaseAdapterV2
import com.ximalaya.ting.common.utils.ext.player.toDisplayText

class ChildCategoryPreviewBindingAdapter : BaseAdapterV2<SmartApiAlbum>(
    if (ScreenUtil.isLandscape()) R.layout.item_category_album_h else R.layout.item_category_album_v
) {

    override fun getItemCount(items: List<SmartApiAlbum>): Int {
        return if (ScreenUtil.isLandscape()) {
            // Landscape caps the list at eight albums, and portrait shows them all.
            items.size.coerceAtMost(8)
        } else {
            items.size
        }
    }
    override fun convert(holder: QuickViewHolder, position: Int, item: SmartApiAlbum) {
        // Quality 0 uses the large cover. Qualities 1 and 2 try the middle or small cover and fall
        // back to the large one, so a missing size still shows the large image if it exists. Any
        // other value leaves the cover unset, but the also block still binds everything else.
        return when (GlobalVariable.albumCoverQuality) {
            0 -> {
                holder.getView<MultipleShapeableImageView>(R.id.iv_album_cover).setCover(item.cover?.large?.url)
            }
            1 -> {
                holder.getView<MultipleShapeableImageView>(R.id.iv_album_cover).setCover(item.cover?.middle?.url ?: item.cover?.large?.url )
            }
            2 -> {
                holder.getView<MultipleShapeableImageView>(R.id.iv_album_cover).setCover(item.cover?.small?.url ?: item.cover?.large?.url)
            }
            else -> {
            }
        }.also {
            holder.getView<MultipleShapeableImageView>(R.id.iv_album_cover).setPlayCount(item.playCount.toDisplayText())
            // Only the first subscript config supplies the label, so an empty or null list passes
            // null.
            holder.getView<MultipleShapeableImageView>(R.id.iv_album_cover).setLabel(item.subscriptConfigs?.getOrNull(0)?.url)
            holder.getView<TextView>(R.id.tv_album_name).text = item.title
            // The accessibility text here is the album description, not its title.
            holder.getView<TextView>(R.id.tv_album_name).contentDescription = item.description
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            if (ScreenUtil.isLandscape()) R.layout.item_category_album_h else R.layout.item_category_album_v,
            parent,
            false
        )

        val ratio = ScreenUtil.getLowScreenRatio(context) // 低分辨率屏幕下的缩放比例

        // Card width and cover height shrink by the ratio while the title text grows by 2 - ratio.
        // For example, with ratio 0.8 a 300px wide card becomes 240px and a 20px title becomes
        // 24px.
        if (ScreenUtil.isLandscape() and (ratio != 1.0f)) {
            var viewParams = view.layoutParams
            viewParams.width = (viewParams.width * ratio).toInt()
            view.layoutParams = viewParams

            val img = view.findViewById<MultipleShapeableImageView>(R.id.iv_album_cover)
            viewParams = img.layoutParams
            viewParams.height = (viewParams.height * ratio).toInt()
            img.layoutParams = viewParams

            val textView = view.findViewById<TextView>(R.id.tv_album_name)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.textSize * (2 - ratio))
        }

        return QuickViewHolder(view)
    }

}
