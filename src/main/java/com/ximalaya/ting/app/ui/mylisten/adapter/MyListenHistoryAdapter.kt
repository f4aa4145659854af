/*
 * Binds listen-history media items into list rows showing the track title, album name, cover and
 * play progress. The album, position and duration come from the item's extras Bundle. The global
 * albumCoverQuality setting picks which cover URL Coil loads. Rows are reused, so every view is
 * reset before it is filled, and an item with no extras shows only its title.
 */
package com.ximalaya.ting.app.ui.mylisten.adapter

import android.content.Context
import android.os.Parcelable
import android.support.v4.media.MediaBrowserCompat
import com.ximalaya.ting.common.utils.ext.player.getCoverImage
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import coil.dispose
import coil.load
import coil.request.ImageRequest
import coil.size.ViewSizeResolver

import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.google.android.material.imageview.ShapeableImageView
import com.ximalaya.ting.android.car.sdk.utils.uncompressData
import com.ximalaya.ting.app.R
import com.ximalaya.ting.base.global.GlobalVariable

class MyListenHistoryAdapter : BaseQuickAdapter<MediaBrowserCompat.MediaItem, QuickViewHolder>() {
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: MediaBrowserCompat.MediaItem?) {
        if (item != null) {
            val tvTrackName: TextView = holder.getView(R.id.tv_track_name)
            val tvAlbumName: TextView = holder.getView(R.id.tv_album_name)
            val ivAlbumCover: ShapeableImageView = holder.getView(R.id.iv_album_cover)
            val tvPlayProgress: TextView = holder.getView(R.id.tv_play_progress)


            tvTrackName.text = item.description.title
            // The other views are cleared first, so without extras only the track title is shown.
            ivAlbumCover.dispose()
            ivAlbumCover.setImageDrawable(null)
            tvAlbumName.text = ""
            tvPlayProgress.text = ""
            item.description.extras?.let {
                // The safe cast yields null when the "album" key is missing or holds another type,
                // and each album lookup below then falls back.
                val album = it.getParcelable<Parcelable>("album") as? MediaBrowserCompat.MediaItem

                // 0 uses the item's own icon URI. 1 and 2 use the album's "cover_m" or "cover_s"
                // extra and fall back to item.getCoverImage() when it is missing. Any other value loads no
                // cover.
                when (GlobalVariable.albumCoverQuality) {
                    0 -> {
                        val iconUri = item.description.iconUri
                        ivAlbumCover.load(iconUri) {
                            // Hardware bitmaps are allowed only when lowPerformance is true.
                            allowHardware(GlobalVariable.lowPerformance)
                            size(ViewSizeResolver(ivAlbumCover))
                        }
                    }
                    1 -> {
                        // uncompressData runs on the album description before its extras are
                        // searched for the cover key.
                        album?.description?.uncompressData()
                        val url = album?.description?.extras?.getString("cover_m") ?: item.getCoverImage()
                        ivAlbumCover.load(url) {
                            allowHardware(GlobalVariable.lowPerformance)
                            size(ViewSizeResolver(ivAlbumCover))
                        }
                    }
                    2 -> {
                        album?.description?.uncompressData()
                        // With no album or no "cover_s" extra, the URL comes from the track item
                        // through getCoverImage().
                        val url = album?.description?.extras?.getString("cover_s") ?: item.getCoverImage()
                        ivAlbumCover.load(url) {
                            allowHardware(GlobalVariable.lowPerformance)
                            size(ViewSizeResolver(ivAlbumCover))
                        }
                    }
                }

                // If there is no album, the title part is left empty.
                tvAlbumName.text = "专辑: ${album?.description?.title ?: ""}"


                // Bundle.getLong returns 0 for a missing key, so an absent position or duration
                // reads as 0.
                val pos = it.getLong("position")
                val duration = it.getLong("duration")
                // Example: pos 30000 and duration 120000 give 0.25 * 100 = 25. With duration 0, a
                // positive pos gives Infinity, which toInt makes Int.MAX_VALUE. Both values at 0
                // give NaN, which toInt makes 0.
                val progress = ((pos / duration.toDouble()) * 100).toInt()
                // The cap shows 100% when the position passes the duration, including the
                // zero-duration case above.
                tvPlayProgress.text = "已播${if (progress <= 100) progress else 100}%"
            }
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself, while parent
        // still provides the layout params.
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_my_listen_history, parent, false)
        return QuickViewHolder(itemView)
    }
}
