/*
 * Binds rank entries, each a cover and a name, into grid cells whose layout is picked by
 * orientation: the horizontal layout in landscape and the vertical one otherwise. Landscape shows
 * at most four entries; other orientations are capped by the shared span count. Holders are
 * inflated with the same orientation check and, on low landscape screens, shrunk in width and
 * cover height by the screen ratio while the title text is enlarged.
 */
package com.ximalaya.ting.app.ui.main.common.item.adapter

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.main.common.item.ListAdaptHelper
import com.ximalaya.ting.app.ui.main.common.model.module.RankVO
import com.ximalaya.ting.app.widget.MultipleShapeableImageView
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.view.adapter.BaseAdapterV2

class RankGroupContentAdapter : BaseAdapterV2<RankVO>(
    if (ScreenUtil.isLandscape()) R.layout.item_rank_group_h else R.layout.item_rank_group_v
) {

    override fun convert(holder: QuickViewHolder, position: Int, item: RankVO) {
        holder.getView<MultipleShapeableImageView>(R.id.iv_rank_cover).setCover(item.coverPath)
        // Orientation is read again on every bind, so the title format follows the current
        // orientation.
        if (ScreenUtil.isLandscape())  {
            // Append a second, blank line to the title in landscape
            holder.getView<TextView>(R.id.tv_rank_title).text = "${item.rankName}\n \u3000"
        } else {
            holder.getView<TextView>(R.id.tv_rank_title).text = item.rankName
        }
    }

    override fun getItemCount(items: List<RankVO>): Int {
        // Lists shorter than the cap show every entry, and an empty list gives zero; in landscape
        // seven entries show as four.
        return if (ScreenUtil.isLandscape()) items.count().coerceAtMost(4) else items.count().coerceAtMost(ListAdaptHelper.SPAN_COUNT_H2_V4)
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(LayoutInflater.from(parent.context).inflate(
            if (ScreenUtil.isLandscape()) R.layout.item_rank_group_h else R.layout.item_rank_group_v, parent, false)
        ).also {
            // Shrink the item and enlarge the title on low screens in landscape
            val scale: Float = ScreenUtil.getLowScreenRatio(context)
            // A ratio of exactly 1 means the screen is not low, so inflated sizes are kept
            // untouched.
            if (ScreenUtil.isLandscape() && scale != 1f) {
                val rootView = it.itemView
                ((rootView.layoutParams as ViewGroup.LayoutParams).apply {
                    // The width comes from the inflated layout params; with a ratio of 0.8, a
                    // 200px width becomes 160px, truncated toward zero.
                    width = (width * scale).toInt()
                }).let { rootView.layoutParams = it }
                (rootView.findViewById<MultipleShapeableImageView>(R.id.iv_rank_cover).let { cover ->
                    ((cover.layoutParams as ViewGroup.LayoutParams).apply {
                        // Cover height shrinks by the same ratio as the item width.
                        height = (height * scale).toInt()
                    }).let { cover.layoutParams = it }
                })
                // The title grows by as much as the item shrank: a ratio of 0.8 gives a factor of
                // 1.2, so 30px text becomes 36px.
                rootView.findViewById<TextView>(R.id.tv_rank_title).let { title ->
                    title.setTextSize(TypedValue.COMPLEX_UNIT_PX, title.textSize * (2 - scale))
                }
            }
        }
    }
}
