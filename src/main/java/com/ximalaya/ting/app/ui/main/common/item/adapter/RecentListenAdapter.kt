/*
 * Binds recently played albums into orientation-dependent grid cells, showing each album's cover,
 * corner label, play count and title. The cover URL is chosen by the global cover quality setting,
 * and any missing album or cover field leaves a null for the view to handle. Item caps and the
 * low-screen landscape resizing of holders follow the same rules as the rank group adapter: at
 * most four items in landscape, and width and cover height scaled down while title text is scaled
 * up.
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
import com.ximalaya.ting.app.ui.main.common.model.module.RecentItem
import com.ximalaya.ting.app.widget.MultipleShapeableImageView
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.view.adapter.BaseAdapterV2
import com.ximalaya.ting.common.utils.ext.player.toDisplayText

class RecentListenAdapter : BaseAdapterV2<RecentItem>(if (ScreenUtil.isLandscape()) {
    R.layout.item_recent_listen_h
} else
    R.layout.item_recent_listen_v
) {
    override fun convert(holder: QuickViewHolder, position: Int, item: RecentItem) {
        // Pick the cover size by the configured quality, falling back to the large cover
        when (GlobalVariable.albumCoverQuality) {
            // Quality 0 uses only the large URL, with no further fallback.
            0 -> {
                holder.getView<MultipleShapeableImageView>(R.id.iv_album_cover)
                    .setCover(item.album?.cover?.large?.url)
            }
            // Quality 1 prefers the middle URL; quality 2 below prefers the small one.
            1 -> {
                holder.getView<MultipleShapeableImageView>(R.id.iv_album_cover)
                    .setCover(item.album?.cover?.middle?.url ?: item.album?.cover?.large?.url)
            }
            2 -> {
                holder.getView<MultipleShapeableImageView>(R.id.iv_album_cover)
                    .setCover(item.album?.cover?.small?.url ?: item.album?.cover?.large?.url)
            }
        }

        // Only the first subscript config is used; an empty or missing list gives a null label.
        holder.getView<MultipleShapeableImageView>(R.id.iv_album_cover)
            .setLabel(item.album?.subscriptConfigs?.getOrNull(0)?.url)

        // A missing play count passes null instead of display text.
        holder.getView<MultipleShapeableImageView>(R.id.iv_album_cover)
            .setPlayCount(item.album?.playCount?.toDisplayText())
        holder.getView<TextView>(R.id.tv_album_name).text = item.album?.title
    }

    override fun getItemCount(items: List<RecentItem>): Int {
        // In landscape, ten recent items show as four; shorter lists show in full.
        return if (ScreenUtil.isLandscape()) items.count().coerceAtMost(4) else items.count().coerceAtMost(ListAdaptHelper.SPAN_COUNT_H2_V4)
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(LayoutInflater.from(parent.context).inflate(
            if (ScreenUtil.isLandscape()) R.layout.item_recent_listen_h else R.layout.item_recent_listen_v, parent, false)
        ).also {
            // Shrink the item and enlarge the title on low screens in landscape
            val scale: Float = ScreenUtil.getLowScreenRatio(context)
            // A ratio of 1 leaves the inflated sizes as they are.
            if (ScreenUtil.isLandscape() && scale != 1f) {
                val rootView = it.itemView
                ((rootView.layoutParams as ViewGroup.LayoutParams).apply {
                    // With a ratio of 0.75, a 240px item width becomes 180px.
                    width = (width * scale).toInt()
                }).let { rootView.layoutParams = it }
                (rootView.findViewById<MultipleShapeableImageView>(R.id.iv_album_cover).let { cover ->
                    ((cover.layoutParams as ViewGroup.LayoutParams).apply {
                        // The cover height shrinks by the same ratio as the width.
                        height = (height * scale).toInt()
                    }).let { cover.layoutParams = it }
                })
                // The album title grows by 2 minus the ratio, so 0.75 scales 24px text to 30px.
                rootView.findViewById<TextView>(R.id.tv_album_name).let { title ->
                    title.setTextSize(TypedValue.COMPLEX_UNIT_PX, title.textSize * (2 - scale))
                }
            }
        }
    }
}
