/*
 * Binds media-browser items into the rows of a rank detail list, filling the cover, title, intro
 * and play-count views from different description fields depending on a content type. `submitList`
 * stores that type together with the list, and `convert` reads it for every row it binds. Album
 * covers choose their image source from a global cover-quality setting. The first three positions
 * get their own sort drawables. Every image goes through a private Coil extension that sizes each
 * request to its target view.
 */
package com.ximalaya.ting.app.ui.rank.detail

import android.support.v4.media.MediaBrowserCompat
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import coil.imageLoader
import coil.request.ImageRequest
import coil.size.ViewSizeResolver
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ximalaya.ting.android.car.sdk.utils.uncompressData
import com.ximalaya.ting.app.R
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.base.view.adapter.BaseAdapterV2
import com.ximalaya.ting.common.utils.ext.iconfont
import com.ximalaya.ting.common.utils.ext.player.tagUrl
import com.ximalaya.ting.common.utils.ext.player.toDisplayText

class RankDetailItemAdapter : BaseAdapterV2<MediaBrowserCompat.MediaItem>(R.layout.item_rank_detail) {

    /**
     * Starts as album, so rows bound before any typed submit use the album branch.
     */
    private var mContentType = CONTENT_TYPE_ALBUM

    /**
     * `contentType` is expected to be one of the companion constants. With any other value,
     * `convert` sets only the sort icon.
     */
    fun submitList(list: List<MediaBrowserCompat.MediaItem>?, contentType: Int) {
        super.submitList(list)
        mContentType = contentType
    }

    override fun convert(holder: QuickViewHolder, position: Int, item: MediaBrowserCompat.MediaItem) {
        when (mContentType) {
            CONTENT_TYPE_ANNOUNCER -> {
                holder.getView<ImageView>(R.id.iv_album_cover).load(
                    item.description.iconUri,
                    placeholderRes = R.drawable.image_cover_placeholder
                )
                holder.getView<TextView>(R.id.tv_album_title).text =
                    item.description.extras?.getString("name")?.orEmpty().orEmpty()
                holder.getView<TextView>(R.id.tv_album_intro).text =
                    item.description.extras?.getString("p_title").orEmpty()
                // Announcer rows show no play count.
                holder.getView<TextView>(R.id.tv_play_count).isVisible = false
            }
            CONTENT_TYPE_ALBUM -> {
                // Quality 2 reads "cover_s", 1 reads "cover_m" and 0 uses iconUri directly. Any
                // other value makes no cover request in this call.
                when (GlobalVariable.albumCoverQuality) {
                    2 -> {
                        // `uncompressData` runs before the extras are read for the cover key. When
                        // the key is absent, the iconUri string is loaded instead.
                        item.description.uncompressData()
                        holder.getView<ImageView>(R.id.iv_album_cover).load(
                            item.description.extras?.getString("cover_s")
                                ?: item.description.iconUri.toString(),
                            placeholderRes = R.drawable.image_cover_placeholder
                        )
                    }
                    1 -> {
                        item.description.uncompressData()
                        holder.getView<ImageView>(R.id.iv_album_cover).load(
                            item.description.extras?.getString("cover_m")
                                ?: item.description.iconUri.toString(),
                            placeholderRes = R.drawable.image_cover_placeholder
                        )
                    }
                    0 -> {
                        holder.getView<ImageView>(R.id.iv_album_cover).load(
                            item.description.iconUri,
                            placeholderRes = R.drawable.image_cover_placeholder
                        )
                    }
                }
                holder.getView<ImageView>(R.id.iv_album_label).load(item.tagUrl)
                holder.getView<TextView>(R.id.tv_album_title).text = item.description.title ?: ""
                // A non-null "custom_title" takes precedence over the description text.
                holder.getView<TextView>(R.id.tv_album_intro).text =
                    item.description.extras?.getString("custom_title")
                        ?: item.description.description
                holder.getView<TextView>(R.id.tv_play_count_icon).iconfont(R.string.icon_play)
                // `Bundle.getLong` returns 0 for a missing key, so an absent count still goes
                // through `toDisplayText`. The "0" fallback applies only when extras is null.
                holder.getView<TextView>(R.id.tv_play_count).text =
                    item.description?.extras?.getLong("play_count")?.toDisplayText() ?: "0"
            }
            CONTENT_TYPE_TRACK -> {
                holder.getView<ImageView>(R.id.iv_album_cover).load(
                    item.description.iconUri,
                    placeholderRes = R.drawable.image_cover_placeholder
                )
                holder.getView<ImageView>(R.id.iv_album_label).load(item.tagUrl)
                holder.getView<TextView>(R.id.tv_album_title).text = item.description.title ?: ""
                // Track rows use the album title as their intro line.
                holder.getView<TextView>(R.id.tv_album_intro).text =
                    item.description.extras?.getString("album_title").orEmpty()
                holder.getView<TextView>(R.id.tv_play_count_icon).iconfont(R.string.icon_play)
                holder.getView<TextView>(R.id.tv_play_count).text =
                    item.description?.extras?.getLong("play_count")?.toDisplayText() ?: "0"
            }
        }
        // Positions 0, 1 and 2 map to sort drawables 1, 2 and 3. From position 3 on, resource 0
        // clears the image.
        holder.getView<ImageView>(R.id.iv_album_sort).setImageResource(
            when (position) {
                0 -> R.drawable.ic_rank_sort1
                1 -> R.drawable.ic_rank_sort2
                2 -> R.drawable.ic_rank_sort3
                else -> 0
            }
        )
    }

    // Loads an image into this view with Coil, sized to the view; the placeholder also serves as error image.
    private fun ImageView.load(data: Any?, placeholderRes: Int? = null) {
        // Uses the app-wide loader from the context rather than building one per request.
        val loader = context.imageLoader
        val builder = ImageRequest.Builder(context)
            .data(data)
            .allowHardware(GlobalVariable.lowPerformance)
            .size(ViewSizeResolver(this))
            .target(this)
            .crossfade(true)
        if (placeholderRes != null) {
            builder.placeholder(placeholderRes)
            builder.error(placeholderRes)
        }
        // The request runs asynchronously and delivers into this view as its target.
        loader.enqueue(builder.build())
    }

    companion object {
        private const val CONTENT_TYPE_TRACK = 1
        private const val CONTENT_TYPE_ALBUM = 2
        private const val CONTENT_TYPE_ANNOUNCER = 3
    }
}
