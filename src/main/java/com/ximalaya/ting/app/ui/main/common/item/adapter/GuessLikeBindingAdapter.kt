/*
 * Renders the guess-like album row from RecommendAlbumV2 entries, reading every field through the
 * nullable album property, so an entry without an album passes null to each binding. Unlike the
 * other adapters, onCreateViewHolder ignores the layout passed to the superclass and builds the
 * card in code. It is a vertical LinearLayout holding a MultipleShapeableImageView and a title
 * TextView, given the same IDs that convert looks up. Landscape gets fixed dimension-based sizes
 * and may then be rescaled by the low-screen ratio, while portrait fills the parent's width and is
 * never rescaled.
 */
package com.ximalaya.ting.app.ui.main.common.item.adapter

import android.content.Context
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.main.common.item.ListAdaptHelper
import com.ximalaya.ting.app.ui.main.common.model.module.RecommendAlbumV2
import com.ximalaya.ting.app.widget.MultipleShapeableImageView
import com.ximalaya.ting.base.R.dimen
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.view.adapter.BaseAdapterV2
import com.ximalaya.ting.common.utils.ext.player.toDisplayText

class GuessLikeBindingAdapter : BaseAdapterV2<RecommendAlbumV2>(
    if (ScreenUtil.isLandscape()) R.layout.item_guess_like_h else R.layout.item_guess_like_v
) {
    /**
     * Landscape shows at most four albums and portrait at most ListAdaptHelper.SPAN_COUNT_H2_V4.
     * Both branches truncate longer lists and never pad shorter ones.
     */
    override fun getItemCount(items: List<RecommendAlbumV2>): Int {
        return if (ScreenUtil.isLandscape()) {
            items.size.coerceAtMost(4)
        } else {
            items.size.coerceAtMost(ListAdaptHelper.SPAN_COUNT_H2_V4)
        }
    }
    override fun convert(holder: QuickViewHolder, position: Int, item: RecommendAlbumV2) {
        // This follows the same cover rule as the category adapters, applied to item.album.
        // Qualities 1 and 2 fall back to the large URL, and an unknown quality binds no cover but
        // still runs the also block.
        return when (GlobalVariable.albumCoverQuality) {
            0 -> {
                holder.getView<MultipleShapeableImageView>(R.id.iv_album_cover).setCover(item.album?.cover?.large?.url)
            }
            1 -> {
                holder.getView<MultipleShapeableImageView>(R.id.iv_album_cover).setCover(item.album?.cover?.middle?.url ?: item.album?.cover?.large?.url)
            }
            2 -> {
                holder.getView<MultipleShapeableImageView>(R.id.iv_album_cover).setCover(item.album?.cover?.small?.url ?: item.album?.cover?.large?.url)
            }
            else -> {
            }
        }.also {
            // Only the first subscript config supplies the label, so an empty or null list passes
            // null. No contentDescription is set on the title here.
            holder.getView<MultipleShapeableImageView>(R.id.iv_album_cover).setLabel(item.album?.subscriptConfigs?.getOrNull(0)?.url)
            holder.getView<MultipleShapeableImageView>(R.id.iv_album_cover).setPlayCount(item.album?.playCount?.toDisplayText())
            holder.getView<TextView>(R.id.tv_album_name).text = item.album?.title
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        // The root is created in code so its size can come from dimension resources.
        // parent.context builds the views, while context supplies the resources.
        val layout = LinearLayout(parent.context)
        if (ScreenUtil.isLandscape()) {
            // The landscape card gets a fixed px_232 by px_298 root with a px_204 tall cover. This
            // means the later ratio scaling multiplies concrete pixel sizes rather than
            // MATCH_PARENT or WRAP_CONTENT flags.
            layout.layoutParams = ViewGroup.LayoutParams(
                context.resources.getDimension(dimen.px_232).toInt(),
                context.resources.getDimension(dimen.px_298).toInt()
            )
            layout.orientation = LinearLayout.VERTICAL
            layout.addView(
                MultipleShapeableImageView(parent.context).also {
                    it.id = R.id.iv_album_cover
                    it.setShapeAppearanceCover(R.style.roundCoverRadius_small)
                    it.setShapeAppearanceLabel(R.style.roundLabelRadius_small)
                },
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    context.resources.getDimension(dimen.px_204).toInt()
                )
            )
            // The landscape title style is used here. The title sits below the cover with a px_16
            // top margin and a px_24 right margin, and the portrait branch repeats the same
            // margins.
            layout.addView(
                TextView(parent.context, null, 0, R.style.AlbumTitleStyle_H).also {
                    it.id = R.id.tv_album_name
                },
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).also {
                    it.setMargins(
                        0,
                        context.resources.getDimension(dimen.px_16).toInt(),
                        context.resources.getDimension(dimen.px_24).toInt(),
                        0
                    )
                }
            )
        } else {
            // The portrait card matches the parent's width and wraps its height, and its cover
            // also wraps its content, so the size follows the image instead of fixed dimensions.
            layout.layoutParams = ViewGroup.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            layout.orientation = LinearLayout.VERTICAL
            layout.addView(
                MultipleShapeableImageView(parent.context).also {
                    it.id = R.id.iv_album_cover
                    it.setShapeAppearanceCover(R.style.roundCoverRadius_small)
                    it.setShapeAppearanceLabel(R.style.roundLabelRadius_small)
                },
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            )
            layout.addView(
                TextView(parent.context, null, 0, R.style.AlbumTitleStyle_V).also {
                    it.id = R.id.tv_album_name
                },
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).also {
                    it.setMargins(
                        0,
                        context.resources.getDimension(dimen.px_16).toInt(),
                        context.resources.getDimension(dimen.px_24).toInt(),
                        0
                    )
                }
            )
        }

        val ratio = ScreenUtil.getLowScreenRatio(context) // 低分辨率屏幕下的缩放比例

        // Scaling applies only in landscape, where the root width and cover height were set from
        // dimensions above. With ratio 0.75, a 250px width becomes 187 because toInt truncates
        // 187.5, while the title text size is multiplied by 1.25.
        if (ScreenUtil.isLandscape() and (ratio != 1.0f)) {
            var viewParams = layout.layoutParams
            viewParams.width = (viewParams.width * ratio).toInt()
            layout.layoutParams = viewParams

            // The views are looked up again by ID after being added. This means the ID assignments
            // above must stay in place, or findViewById returns null here.
            val img = layout.findViewById<MultipleShapeableImageView>(R.id.iv_album_cover)
            viewParams = img.layoutParams
            viewParams.height = (viewParams.height * ratio).toInt()
            img.layoutParams = viewParams

            val textView = layout.findViewById<TextView>(R.id.tv_album_name)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.textSize * (2 - ratio))
        }


        // The holder wraps the built layout, and convert later finds the cover and title in it by
        // the IDs set above.
        return QuickViewHolder(layout)
    }
}
