/*
 * Lists radio categories and keeps exactly one of them selected by position. Binding a row colours
 * it as selected or not. The selected row also writes its media id, title and item into public
 * fields. A tap on a different row moves the selection, tells the listener and redraws every row
 * so the highlight follows.
 */
package com.ximalaya.ting.app.ui.main.radio

import android.support.v4.media.MediaBrowserCompat
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ximalaya.ting.app.R
import com.ximalaya.ting.base.utils.NetUtil
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.view.adapter.BaseAdapterV2
import com.ximalaya.ting.common.utils.ext.onClick

/**
 * The layout is chosen once, when the adapter is built. Rotating the screen later does not change
 * it unless a new adapter is made.
 */
class RadioCategoryAdapter :
    BaseAdapterV2<MediaBrowserCompat.MediaItem>(
        if (ScreenUtil.isLandscape) {
            R.layout.item_radio_category_h
        } else {
            R.layout.item_radio_category_v
        }
    ) {

    private var mItemClickListener: ItemClickListener? = null

    // Starts at 0, so the first row shows as selected until the user taps another.
    var mSelectCategoryPosition = 0

    var mSelectCategoryMediaId: String? = null

    var mSelectCategoryTitle: String? = null

    var mSelectCategoryMediaItem: MediaBrowserCompat.MediaItem? = null

    fun setClickListener(listener: ItemClickListener) {
        mItemClickListener = listener
    }

    override fun convert(
        holder: QuickViewHolder,
        position: Int,
        item: MediaBrowserCompat.MediaItem
    ) {
        holder.getViewOrNull<TextView>(R.id.tv_category_name)?.apply {
            text = item.description.title
            isSelected = position == mSelectCategoryPosition
            if (this.isSelected) {
                setTextColor(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        R.color.main_style
                    )
                )

                // These fields are refreshed only when the selected row is bound. The title field
                // is set only here and not on click.
                mSelectCategoryMediaId = item.mediaId
                mSelectCategoryTitle = "${item.description.title}"
                mSelectCategoryMediaItem = item
            } else {
                setTextColor(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        R.color.text_secondary
                    )
                )
            }

            onClick {

                // Tapping the row that is already selected does nothing, and the listener is not
                // called.
                if (mSelectCategoryPosition == position) return@onClick

                // 检测网络可用不可用
                NetUtil.checkNetToast()

                mSelectCategoryPosition = position
                mSelectCategoryMediaId = item.mediaId
                mSelectCategoryMediaItem = item
                mItemClickListener?.onItemClick(position, item)

                // A full redraw makes the old row lose its highlight and the new row bind as
                // selected, which also refreshes the title field.
                notifyDataSetChanged()
            }
        }
    }

    interface ItemClickListener {
        fun onItemClick(position: Int, item: MediaBrowserCompat.MediaItem)
    }
}
