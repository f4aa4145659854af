/*
 * Binds subscribed-album media items into cells with a cover, title, play count and an update
 * badge. Each item is its own album entry, so uncompressData runs on its description before any
 * extras are read. The cover source follows the global cover-quality setting. The badge count
 * comes from the "updated_tracks_count" extra. The cell layout is picked by screen orientation
 * when each holder is created.
 */
package com.ximalaya.ting.app.ui.main.mine.adapter

import android.content.Context
import android.support.v4.media.MediaBrowserCompat
import com.ximalaya.ting.common.utils.ext.player.getCoverImage
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.view.isVisible

import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ximalaya.ting.android.car.sdk.utils.uncompressData
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.widget.MultipleShapeableImageView
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.common.utils.ext.player.tagUrl
import com.ximalaya.ting.common.utils.ext.player.toDisplayText

class MySubscriptionAdapter : BaseQuickAdapter<MediaBrowserCompat.MediaItem, QuickViewHolder>() {

    /**
     * Caps the shown count at two digits: 150 shows "99+", 7 shows "7", and 0 or any negative
     * count hides the badge.
     */
    private fun setAlbumBadge(tvAlbumBadge: TextView, count: Int) {
        when {
            count > 99 -> {
                tvAlbumBadge.text = "99+"
                tvAlbumBadge.isVisible = true
            }
            count > 0 -> {
                tvAlbumBadge.text = count.toString()
                tvAlbumBadge.isVisible = true
            }
            else -> {
                tvAlbumBadge.isVisible = false
            }
        }
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: MediaBrowserCompat.MediaItem?) {
        // A null item leaves the holder's views unbound.
        item?.let { albumMediaItem ->
            val ivAlbumCover = holder.getView<MultipleShapeableImageView>(R.id.iv_album_cover)
            val tvAlbumName = holder.getView<TextView>(R.id.tv_album_name)
            val tvAlbumBadge = holder.getView<TextView>(R.id.tv_album_badge)

            val description = albumMediaItem.description
            // Called before the extras lookups below, so that cover_m, cover_s, play_count and
            // updated_tracks_count are read after it.
            description.uncompressData()

            // 0 uses iconUri; 1 and 2 prefer cover_m or cover_s from extras, else
            // albumMediaItem.getCoverImage(). Other values set no cover.
            when (GlobalVariable.albumCoverQuality) {
                0 -> {
                    ivAlbumCover.setCover(albumMediaItem.description.iconUri)
                }
                1 -> {
                    ivAlbumCover.setCover(albumMediaItem.description.extras?.getString("cover_m") ?: albumMediaItem.getCoverImage())
                }
                2 -> {
                    ivAlbumCover.setCover(albumMediaItem.description.extras?.getString("cover_s") ?: albumMediaItem.getCoverImage())
                }
            }
            ivAlbumCover.setLabel(albumMediaItem.tagUrl)
            // Bundle.getLong gives 0 when "play_count" is absent, so an item with extras shows the
            // text for 0 rather than passing null.
            ivAlbumCover.setPlayCount(albumMediaItem.description.extras?.getLong("play_count")?.toDisplayText())
            // A missing key (getInt gives 0) or null extras (the elvis gives 0) both end up as 0,
            // which hides the badge.
            val updatedCount = (albumMediaItem.description.extras?.getInt("updated_tracks_count") ?: 0)
            tvAlbumName.text = albumMediaItem.description.title
            setAlbumBadge(tvAlbumBadge, updatedCount)
            
        }
    }

    /**
     * Orientation is checked only at creation, so holders made before a rotation keep their
     * earlier layout.
     */
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        val binding = LayoutInflater.from(context).inflate(
            if (ScreenUtil.isLandscape()) {
                R.layout.item_mine_subscription_h
            } else {
                R.layout.item_mine_subscription_v
            },
            parent,
            false
        )
        return QuickViewHolder(binding)
    }
}
