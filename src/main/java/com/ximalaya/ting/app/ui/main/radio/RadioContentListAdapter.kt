/*
 * Binds radio-station media items to list rows. Before reading any field of a row's description,
 * convert runs uncompressData on it. It then loads the cover with Coil, picking the image source
 * from GlobalVariable.albumCoverQuality, and fills in the station name, the current program line
 * and the play count. Taps on the cover go to whichever ItemClickListener was last passed to
 * setClickListener. getItemCount can show fewer rows than the list holds.
 */
package com.ximalaya.ting.app.ui.main.radio

import android.support.v4.media.MediaBrowserCompat
import android.text.TextUtils
import coil.imageLoader
import coil.request.ImageRequest
import coil.size.ViewSizeResolver
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.google.android.material.imageview.ShapeableImageView
import com.ximalaya.ting.android.car.sdk.utils.uncompressData
import com.ximalaya.ting.app.R
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.view.adapter.BaseAdapterV2
import com.ximalaya.ting.common.utils.ext.onClick
import com.ximalaya.ting.common.utils.ext.player.toDisplayText
import com.ximalaya.ting.common.utils.ext.player.trackCoverPath

class RadioContentListAdapter(
    layoutResId: Int,
    val isDetail: Boolean = false
) : BaseAdapterV2<MediaBrowserCompat.MediaItem>(layoutResId) {

    /**
     * Stays null until setClickListener is called, so cover taps before then do nothing.
     */
    private var itemClickListener: ItemClickListener? = null

    /**
     * Orientation is checked on every call. In landscape with isDetail false, a list of 12 items
     * shows 8 rows. In portrait, or when isDetail is true, all 12 are shown.
     */
    override fun getItemCount(items: List<MediaBrowserCompat.MediaItem>): Int {
        return if (ScreenUtil.isLandscape()) {
            if (isDetail) {
                items.size
            } else {
                items.size.coerceAtMost(8)
            }
        } else {
            items.size
        }
    }

    /**
     * The listener is looked up when a tap happens, so rows bound earlier also use the new one.
     */
    fun setClickListener(listener: ItemClickListener) {
        itemClickListener = listener
    }

    override fun convert(holder: QuickViewHolder, position: Int, item: MediaBrowserCompat.MediaItem) {
        // Runs before the cover, title and extras below are read, because every later step uses
        // this description.
        item.description.uncompressData()
        holder.getViewOrNull<ShapeableImageView>(R.id.iv_radio_cover)?.apply {
            // Any value other than 0, 1 or 2 queues no request, so the view keeps whatever
            // drawable it already had.
            val coverQuality = GlobalVariable.albumCoverQuality
            // 0: icon uri, 1: medium cover, 2: small cover
            when (coverQuality) {
                0 -> {
                    val iconUri = item.description.iconUri
                    val imageLoader = context.imageLoader
                    // The size comes from the view's measured bounds, and hardware bitmaps are
                    // allowed only when lowPerformance is set.
                    val builder = ImageRequest.Builder(context).data(iconUri)
                        .allowHardware(GlobalVariable.lowPerformance)
                        .size(ViewSizeResolver(this))
                        .target(this)
                        .crossfade(true)
                    // The same drawable is used as the placeholder and the error image, so a
                    // failed load looks like one still loading.
                    builder.placeholder(R.drawable.image_cover_placeholder)
                    builder.error(R.drawable.image_cover_placeholder)
                    imageLoader.enqueue(builder.build())
                }

                1 -> {
                    // Falls back to trackCoverPath when extras is null or has no "cover_m" entry.
                    val cover = item.description.extras?.getString("cover_m") ?: item.trackCoverPath
                    val imageLoader = context.imageLoader
                    val builder = ImageRequest.Builder(context).data(cover)
                        .allowHardware(GlobalVariable.lowPerformance)
                        .size(ViewSizeResolver(this))
                        .target(this)
                        .crossfade(true)
                    builder.placeholder(R.drawable.image_cover_placeholder)
                    builder.error(R.drawable.image_cover_placeholder)
                    imageLoader.enqueue(builder.build())
                }

                2 -> {
                    // Same fallback as the medium cover, using the "cover_s" key.
                    val cover = item.description.extras?.getString("cover_s") ?: item.trackCoverPath
                    val imageLoader = context.imageLoader
                    val builder = ImageRequest.Builder(context).data(cover)
                        .allowHardware(GlobalVariable.lowPerformance)
                        .size(ViewSizeResolver(this))
                        .target(this)
                        .crossfade(true)
                    builder.placeholder(R.drawable.image_cover_placeholder)
                    builder.error(R.drawable.image_cover_placeholder)
                    imageLoader.enqueue(builder.build())
                }
            }
            // Only the cover image is clickable, not the whole row, and the position is the one
            // captured at bind time.
            onClick {
                itemClickListener?.onItemClick(position, item)
            }
        }

        holder.setText(
            R.id.tv_radio_name,
            item.description.title
        )

        val playingProgramName = item.description.extras?.getString("playing_program_name")
        // TextUtils.isEmpty treats both a missing key (null) and an empty string as having no
        // program, and shows the fixed text.
        if (TextUtils.isEmpty(playingProgramName)) {
            holder.setText(R.id.tv_radio_program_name, "暂无节目")
        } else {
            holder.setText(R.id.tv_radio_program_name, "直播中:${playingProgramName}")
        }

        // Bundle.getLong returns 0 for a missing key, so the count is formatted from 0. Only a
        // null extras gives null text.
        holder.setText(
            R.id.tv_play_count,
            item.description.extras?.getLong("play_count")?.toDisplayText()
        )
    }

    /**
     * Implemented by the screen that owns the adapter to receive the tapped row's position and
     * item.
     */
    interface ItemClickListener {
        fun onItemClick(position: Int, item: MediaBrowserCompat.MediaItem)
    }
}
