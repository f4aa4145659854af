/*
 * Binds listen-history media items into cover-and-title cells. Each history item carries its album
 * as a nested MediaItem under the "album" extra. The cover comes from either the history item or
 * that album, depending on the global cover-quality setting. The label also comes from the album,
 * while the play count and title come from the history item itself. The layout is picked by screen
 * orientation when a holder is created.
 */
package com.ximalaya.ting.app.ui.main.mine.adapter

import android.content.Context
import android.os.Parcelable
import android.support.v4.media.MediaBrowserCompat
import com.ximalaya.ting.common.utils.ext.player.getCoverImage
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ximalaya.ting.android.car.sdk.utils.uncompressData
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.widget.MultipleShapeableImageView
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.common.utils.ext.player.tagUrl
import com.ximalaya.ting.common.utils.ext.player.toDisplayText

class MyListenHistoryAdapter : BaseQuickAdapter<MediaBrowserCompat.MediaItem, QuickViewHolder>() {

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: MediaBrowserCompat.MediaItem?) {
        // Binding happens only when the item, its description and its extras are all non-null;
        // otherwise the holder's views are not touched.
        item?.description?.extras?.let { extras ->
            val ivAlbumCover = holder.getView<MultipleShapeableImageView>(R.id.iv_album_cover)
            val tvAlbumName = holder.getView<TextView>(R.id.tv_album_name)

            // The safe cast yields null when the "album" entry is missing or is some other
            // Parcelable. The cover, label and tag lookups below then fall back or receive null.
            val albumMediaItem = extras.getParcelable<Parcelable>("album") as? MediaBrowserCompat.MediaItem
            // This runs on the nested album's description before its extras are read for cover_m,
            // cover_s and the tag.
            albumMediaItem?.description?.uncompressData()

            // 0 uses the history item's own icon; 1 and 2 prefer the nested album's cover_m or
            // cover_s, else item.getCoverImage(). Other values set no cover.
            when (GlobalVariable.albumCoverQuality) {
                 0 -> {
                     ivAlbumCover.setCover(item.description.iconUri)
                 }
                1 -> {
                    ivAlbumCover.setCover(albumMediaItem?.description?.extras?.getString("cover_m")  ?: item.getCoverImage())
                }
                2 -> {
                    ivAlbumCover.setCover(albumMediaItem?.description?.extras?.getString("cover_s") ?: item.getCoverImage())
                }
            }
            ivAlbumCover.setLabel(albumMediaItem?.tagUrl)
            // Bundle.getLong returns 0 for a missing key, so a history item with extras but no
            // "play_count" still gets the display text for 0.
            ivAlbumCover.setPlayCount(item.description.extras?.getLong("play_count")?.toDisplayText())
            tvAlbumName.text = item.description.title
        }
    }

    /**
     * Orientation is read only here, so holders created before a rotation keep their horizontal or
     * vertical layout.
     */
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        val binding = LayoutInflater.from(context).inflate(
            if (ScreenUtil.isLandscape()) {
                R.layout.item_mine_listen_history_h
            } else {
                R.layout.item_mine_listen_history_v
            },
            parent,
            false
        )
        return QuickViewHolder(binding)
    }
}
