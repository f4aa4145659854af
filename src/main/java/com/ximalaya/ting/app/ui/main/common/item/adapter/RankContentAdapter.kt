/*
 * Turns a list of RankContentItem into ranking cells for a RecyclerView, using two cell layouts.
 * Indices 0 to 2 get a cell with a rank badge image, and later indices get a plainer cell without
 * it. Each bind branches on contentType and reads the item's track, album or announcer fields into
 * the shared cover and name views. Cells are inflated from a landscape or portrait layout when
 * they are created. In landscape they are also rescaled by a screen ratio. getItemCount caps how
 * many items are shown, so the extra entries in a longer list are never bound.
 */
package com.ximalaya.ting.app.ui.main.common.item.adapter

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import coil.imageLoader
import coil.request.ImageRequest
import coil.size.ViewSizeResolver

import com.chad.library.adapter4.BaseMultiItemAdapter
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.main.common.item.ListAdaptHelper
import com.ximalaya.ting.app.ui.main.common.model.module.RankContentItem
import com.ximalaya.ting.app.widget.MultipleShapeableImageView
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.common.utils.ext.player.toDisplayText

class RankContentAdapter : BaseMultiItemAdapter<RankContentItem>() {

    // only the first three ranks have a badge icon
    private val ALBUM_SORT_SVG = arrayOf(
        R.drawable.ic_rank_sort1,
        R.drawable.ic_rank_sort2,
        R.drawable.ic_rank_sort3,
        0,
        0,
        0,
    )

    /**
     * Registers both cell types and then the rule that picks between them. Because that rule sends
     * only indices 0 to 2 to the top-three binder, the badge array is indexed only at 0 to 2,
     * where it has real drawables.
     */
    init {
        addItemType(TYPE_TOP_THREE, object : OnMultiItemAdapterListener<RankContentItem, Top3ViewHolder> {

            override fun onBind(holder: Top3ViewHolder, position: Int, item: RankContentItem?) {
                // A null item binds nothing. A contentType other than 1, 2 or 3 also binds
                // nothing. In both cases a recycled holder keeps showing whatever it displayed
                // before.
                item?.apply {
                    when (item.contentType) {
                        1 -> {
                            holder.mAlbumCover.setCover(track?.image?.url)
                            // Only the first subscript config's url becomes the label. A null or
                            // empty list clears the label by passing "".
                            if (track?.subscriptConfigs?.isNotEmpty() == true) {
                                holder.mAlbumCover.setLabel(track?.subscriptConfigs?.get(0)?.url)
                            } else {
                                holder.mAlbumCover.setLabel("")
                            }
                            val sortView = holder.mAlbumSort
                            // The position here is 0, 1 or 2, so, for example, position 1 picks
                            // ic_rank_sort2.
                            val sortIcon = ALBUM_SORT_SVG[position]
                            val imageLoader = sortView.context.imageLoader
                            // Coil loads the drawable resource into the badge view, sized to that
                            // view, with a crossfade. enqueue is asynchronous, so the badge may
                            // appear after onBind returns.
                            val request = ImageRequest.Builder(sortView.context)
                                .data(sortIcon)
                                .allowHardware(GlobalVariable.lowPerformance)
                                .size(ViewSizeResolver(sortView))
                                .target(sortView)
                                .crossfade(true)
                                .build()
                            imageLoader.enqueue(request)
                            holder.mAlbumName.text = track?.title
                            // Tracks show no play count, so null is passed to the cover.
                            holder.mAlbumCover.setPlayCount(null)
                        }

                        2 -> {
                            // Quality 2 uses the small cover, 1 the middle cover and 0 maxCover.
                            // Any other value sets no cover, leaving the recycled image in place.
                            when (GlobalVariable.albumCoverQuality) {
                                2 -> holder.mAlbumCover.setCover(album?.cover?.small?.url)
                                1 -> holder.mAlbumCover.setCover(album?.cover?.middle?.url)
                                0 -> holder.mAlbumCover.setCover(album?.cover?.maxCover)
                            }
                            if (album?.subscriptConfigs?.isNotEmpty() == true) {
                                holder.mAlbumCover.setLabel(album?.subscriptConfigs?.get(0)?.url)
                            } else {
                                holder.mAlbumCover.setLabel("")
                            }
                            val sortView = holder.mAlbumSort
                            val sortIcon = ALBUM_SORT_SVG[position]
                            val imageLoader = sortView.context.imageLoader
                            val request = ImageRequest.Builder(sortView.context)
                                .data(sortIcon)
                                .allowHardware(GlobalVariable.lowPerformance)
                                .size(ViewSizeResolver(sortView))
                                .target(sortView)
                                .crossfade(true)
                                .build()
                            imageLoader.enqueue(request)
                            holder.mAlbumName.text = album?.title
                            // The play count is formatted with toDisplayText. A null album passes
                            // null, the same as tracks and announcers.
                            holder.mAlbumCover.setPlayCount(album?.let { it.playCount.toDisplayText() })
                        }

                        3 -> {
                            // Announcers have only an avatar, so the label is always cleared.
                            holder.mAlbumCover.setCover(announcer?.avatarUrl)
                            holder.mAlbumCover.setLabel("")
                            val sortView = holder.mAlbumSort
                            val sortIcon = ALBUM_SORT_SVG[position]
                            val imageLoader = sortView.context.imageLoader
                            val request = ImageRequest.Builder(sortView.context)
                                .data(sortIcon)
                                .allowHardware(GlobalVariable.lowPerformance)
                                .size(ViewSizeResolver(sortView))
                                .target(sortView)
                                .crossfade(true)
                                .build()
                            imageLoader.enqueue(request)
                            holder.mAlbumName.text = announcer?.nickname
                            holder.mAlbumCover.setPlayCount(null)
                        }
                    }
                }
            }

            // The layout is chosen by orientation at creation time only, so a holder keeps the
            // layout of the orientation it was created in.
            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): Top3ViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val view =
                    inflater.inflate(if (ScreenUtil.isLandscape()) R.layout.item_rank_top3_h else R.layout.item_rank_top3_v, parent, false)

                // 按 sw ratio 手动调整宽高
                val swRation = ScreenUtil.getLowScreenRatio(context)
                // The cell width and cover height are scaled by the ratio, while the text size is
                // scaled by 2 minus the ratio. For example, at ratio 0.8 a 300px width becomes
                // 240px, a 200px cover height becomes 160px, and 40px text becomes 48px. At ratio
                // 1 nothing changes.
                if (ScreenUtil.isLandscape() && swRation != 1f) {
                    view.layoutParams.run {
                        width = (width * swRation).toInt()
                        // Reassigning the layout params makes the view pick up the changed width
                        // on its next layout.
                        view.layoutParams = this
                    }

                    val coverImage = view.findViewById<MultipleShapeableImageView>(R.id.iv_album_cover)
                    coverImage.layoutParams.run {
                        height = (height * swRation).toInt()
                        coverImage.layoutParams = this
                    }

                    val title = view.findViewById<TextView>(R.id.tv_album_name)
                    val size = title.textSize

                    // Text moves opposite to the ratio: 0.8 gives 1.2 times the size and 1.25
                    // gives 0.75 times.
                    title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (2 - swRation) * size)
                }

                return Top3ViewHolder(view)
            }
        })

        // Handles index 3 onward. It binds the same fields as the top-three type but loads no
        // badge, since its holder has no badge view.
        addItemType(TYPE_TOP_SIX, object : OnMultiItemAdapterListener<RankContentItem, Top5ViewHolder> {

            override fun onBind(holder: Top5ViewHolder, position: Int, item: RankContentItem?) {
                item?.apply {
                    when (item.contentType) {
                        1 -> {
                            holder.mAlbumCover.setCover(track?.image?.url)
                            if (track?.subscriptConfigs?.isNotEmpty() == true) {
                                holder.mAlbumCover.setLabel(track?.subscriptConfigs?.get(0)?.url)
                            } else {
                                holder.mAlbumCover.setLabel("")
                            }
                            holder.mAlbumName.text = track?.title
                            holder.mAlbumCover.setPlayCount(null)
                        }

                        2 -> {
                            when (GlobalVariable.albumCoverQuality) {
                                2 -> holder.mAlbumCover.setCover(album?.cover?.small?.url)
                                1 -> holder.mAlbumCover.setCover(album?.cover?.middle?.url)
                                0 -> holder.mAlbumCover.setCover(album?.cover?.maxCover)
                            }
                            if (album?.subscriptConfigs?.isNotEmpty() == true) {
                                holder.mAlbumCover.setLabel(album?.subscriptConfigs?.get(0)?.url)
                            } else {
                                holder.mAlbumCover.setLabel("")
                            }
                            holder.mAlbumName.text = album?.title
                            holder.mAlbumCover.setPlayCount(album?.let { it.playCount.toDisplayText() })
                        }

                        3 -> {
                            holder.mAlbumCover.setCover(announcer?.avatarUrl)
                            holder.mAlbumCover.setLabel("")
                            holder.mAlbumName.text = announcer?.nickname
                            holder.mAlbumCover.setPlayCount(null)
                        }
                    }
                }

            }

            // Applies the same orientation choice and ratio scaling as the top-three onCreate, but
            // with the top6 layouts.
            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): Top5ViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val view = inflater.inflate(if (ScreenUtil.isLandscape()) R.layout.item_rank_top6_h else R.layout.item_rank_top6_v, parent, false)

                // 按 sw ratio 手动调整宽高
                val swRation = ScreenUtil.getLowScreenRatio(context)
                if (ScreenUtil.isLandscape() && swRation != 1f) {
                    view.layoutParams.run {
                        width = (width * swRation).toInt()
                        view.layoutParams = this
                    }

                    val coverImage = view.findViewById<MultipleShapeableImageView>(R.id.iv_album_cover)
                    coverImage.layoutParams.run {
                        height = (height * swRation).toInt()
                        coverImage.layoutParams = this
                    }

                    val title = view.findViewById<TextView>(R.id.tv_album_name)
                    val size = title.textSize

                    title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (2 - swRation) * size)
                }

                return Top5ViewHolder(view)
            }
        })

        onItemViewType(
            object : OnItemViewTypeListener<RankContentItem> {
                override fun onItemViewType(position: Int, list: List<RankContentItem>): Int {
                    // Only the index decides the type, and the list is not read. Indices 0, 1 and
                    // 2 map to TYPE_TOP_THREE, and 3 and up map to TYPE_TOP_SIX.
                    return if (position > 2) TYPE_TOP_SIX else TYPE_TOP_THREE
                }
            }
        )
    }

    /**
     * Caps the visible count so that only the first items are bound. For example, ten items in
     * landscape show four: three badge cells and one plain cell. In portrait the cap is
     * ListAdaptHelper.SPAN_COUNT_H3_V4, and lists shorter than the cap show in full.
     */
    override fun getItemCount(items: List<RankContentItem>): Int {
        return if (ScreenUtil.isLandscape()) {
            items.size.coerceAtMost(4)
        } else {
            items.size.coerceAtMost(ListAdaptHelper.SPAN_COUNT_H3_V4)
        }
    }

    /**
     * Looks up the badge, cover and name views once, when the holder is created. Both top3 layouts
     * must contain all three ids.
     */
    inner class Top3ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mAlbumSort: ImageView = itemView.findViewById(R.id.iv_album_sort)
        val mAlbumCover: MultipleShapeableImageView = itemView.findViewById(R.id.iv_album_cover)
        val mAlbumName: TextView = itemView.findViewById(R.id.tv_album_name)
    }

    /**
     * Holds only the cover and name views, so the top6 layouts need just those two ids.
     */
    inner class Top5ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mAlbumCover: MultipleShapeableImageView = itemView.findViewById(R.id.iv_album_cover)
        val mAlbumName: TextView = itemView.findViewById(R.id.tv_album_name)
    }
}
