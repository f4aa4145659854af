/*
 * Binds media browser items into cover cards for a listen list. It handles two kinds of item,
 * albums and audio tracks. For each row, convert reads the "content_type" extra and fills in the
 * cover, play count, tag label and title, then sets a click handler; rows of any other type get no
 * fields or handler set. Covers go through the private loadImage extension, which queues a Coil
 * request sized to the view. A track click reports the track id to the registered listener and
 * then toggles or starts playback through PlayerService, while an album click navigates to the
 * album detail route.
 */
package com.ximalaya.ting.app.ui.listenlist

import android.net.Uri
import android.support.v4.media.MediaBrowserCompat
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import coil.imageLoader
import coil.request.ImageRequest
import coil.size.ViewSizeResolver
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ximalaya.ting.android.car.sdk.request.scripts.trackId
import com.ximalaya.ting.android.car.sdk.utils.uncompressData
import com.ximalaya.ting.app.R
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.base.utils.NetUtil
import com.ximalaya.ting.base.view.adapter.BaseAdapterV2
import com.ximalaya.ting.common.utils.ext.navigate
import com.ximalaya.ting.common.utils.ext.player.tagUrl
import com.ximalaya.ting.common.utils.ext.player.toDisplayText
import com.ximalaya.ting.sdk.service.PlayerService

class ListenListContentAdapter() :
    BaseAdapterV2<MediaBrowserCompat.MediaItem>(R.layout.item_album_common) {

    /**
     * Only track-card clicks notify this listener; it stays null until setOnItemClickListener is
     * called, and until then track clicks still control playback.
     */
    private var mListener: ListenListClickListener? = null

    fun setOnItemClickListener(listener: ListenListClickListener) {
        mListener = listener
    }

    override fun convert(holder: QuickViewHolder, position: Int, item: MediaBrowserCompat.MediaItem) {
        // A missing extras bundle or any content type other than the two checked below leaves the
        // row unbound.
        val contentType = item.description.extras?.get("content_type")
        if (contentType == "vnd.android.cursor.item/album") {
            val description = item.description
            description.uncompressData()

            // The quality setting picks the cover source: 0 uses iconUri, 1 prefers the "cover_m"
            // extra and 2 prefers "cover_s", each falling back to iconUri as a string. Any other
            // value loads no cover, so a recycled view keeps its previous image.
            when (GlobalVariable.albumCoverQuality) {
                0 -> {
                    val coverView = holder.getView<ImageView>(R.id.iv_album_cover)
                    val coverUri = item.description.iconUri

                    coverView.loadImage(coverUri)
                }

                1 -> {
                    val coverView = holder.getView<ImageView>(R.id.iv_album_cover)
                    val coverUri =
                        item.description?.extras?.getString("cover_m")
                            ?: item.description.iconUri.toString()

                    coverView.loadImage(coverUri)
                }

                2 -> {
                    val coverView = holder.getView<ImageView>(R.id.iv_album_cover)
                    val coverUri =
                        item.description?.extras?.getString("cover_s")
                            ?: item.description.iconUri.toString()

                    coverView.loadImage(coverUri)
                }
            }

            // Bundle.getLong returns 0 when "play_count" is absent, so a missing count shows as
            // the display text for 0; with no extras at all the text becomes null and the view is
            // empty.
            holder.getView<TextView>(R.id.tv_album_play_count).apply {
                text = item.description?.extras?.run {
                    val playCount = getLong("play_count")
                    playCount.toDisplayText()
                }
            }

            holder.getView<ImageView>(R.id.iv_album_label).apply {
                loadImage(item.tagUrl)
            }

            holder.getView<TextView>(R.id.tv_album_name).apply {
                text = description.title
            }

            holder.itemView.setOnClickListener { v -> onAlbumCardClick(item, holder, v) }
        } else if (contentType == "vnd.android.cursor.item/audio") {
            // Audio covers always use iconUri and ignore the album cover quality setting.
            holder.getView<ImageView>(R.id.iv_album_cover).apply {
                loadImage(item.description.iconUri)
            }

            holder.getView<TextView>(R.id.tv_album_play_count).apply {
                text = item.description?.extras?.run {
                    val playCount = getLong("play_count")
                    playCount.toDisplayText()
                }
            }

            holder.getView<ImageView>(R.id.iv_album_label).apply {
                loadImage(item.tagUrl)
            }

            holder.getView<TextView>(R.id.tv_album_name).apply {
                text = item.description.title
            }

            // Here `this` is the adapter, which lets the companion function reach mListener.
            holder.itemView.setOnClickListener { v -> onTrackCardClick(item, this, v) }
        }
    }

    // Loads the image into this view, sized to the view.
    private fun ImageView.loadImage(data: Any?) {
        val loader = context.imageLoader
        // Hardware bitmaps are allowed only when GlobalVariable.lowPerformance is true. Because
        // target(this) is set, the enqueued request writes the decoded image straight into this
        // view when it finishes.
        val request = ImageRequest.Builder(context)
            .data(data)
            .allowHardware(GlobalVariable.lowPerformance)
            .size(ViewSizeResolver(this))
            .target(this)
            .crossfade(true)
            .build()
        loader.enqueue(request)
    }

    companion object {
        private fun onTrackCardClick(
            item: MediaBrowserCompat.MediaItem,
            adapter: ListenListContentAdapter,
            v: View
        ) {
            // The media id is parsed as a URI so the trackId extension can pull the id out; the
            // listener receives it as a string along with "2".
            val trackUri = Uri.parse(item.description.mediaId)
            val trackId = trackUri.trackId
            adapter.mListener?.onClick(trackId.toString(), "2")

            // Tapping the track that is already current toggles pause and play. Any other track is
            // started by its description mediaId, and nothing plays if that id is null.
            if (PlayerService.instance.getCurrentMediaId() == item.mediaId) {
                if (PlayerService.instance.isPlaying()) {
                    PlayerService.instance.pause()
                } else {
                    PlayerService.instance.play()
                }
            } else {
                item.description?.mediaId?.let { mediaId ->
                    PlayerService.instance.play(mediaId, null)
                }
            }
        }

        fun onAlbumCardClick(
            item: MediaBrowserCompat.MediaItem,
            holder: QuickViewHolder,
            v: View
        ) {
            // Navigation does not depend on this call: it runs right after, passing the item's
            // media id as "album_media_id".
            NetUtil.checkNetToast()
            holder.navigate("/album/detail") {
                withString("album_media_id", item.mediaId)
            }
        }
    }
}
