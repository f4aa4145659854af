/*
 * Binds subscribed albums, given as media-browser items, to rows of a list built from the
 * item_my_subscription layout. For each item it loads the cover from the description's icon URI
 * and the label image from tagUrl, and sets the title. It then shows or hides a badge for the
 * count of updated tracks read from the description extras.
 */
package com.ximalaya.ting.app.ui.mysubscription.adapter

import android.content.Context
import android.support.v4.media.MediaBrowserCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import coil.load
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.google.android.material.imageview.ShapeableImageView
import com.ximalaya.ting.app.R
import com.ximalaya.ting.common.utils.ext.player.tagUrl

class MySubscriptionAdapter :
    BaseQuickAdapter<MediaBrowserCompat.MediaItem, QuickViewHolder>() {

    /**
     * Caps the badge text, so 150 shows "99+" and 5 shows "5". Zero or a negative count hides the
     * badge.
     */
    private fun setAlbumBadge(tvAlbumBadge: TextView, updateCount: Int) {
        if (updateCount > 99) {
            tvAlbumBadge.text = "99+"
            tvAlbumBadge.visibility = View.VISIBLE
        } else if (updateCount > 0) {
            tvAlbumBadge.text = updateCount.toString()
            tvAlbumBadge.visibility = View.VISIBLE
        } else {
            tvAlbumBadge.visibility = View.GONE
        }
    }

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: MediaBrowserCompat.MediaItem?
    ) {
        // A null item returns early, so the row keeps whatever a previous bind put in its views.
        item ?: return
        val ivAlbumCover = holder.getView<ShapeableImageView>(R.id.iv_album_cover)
        val ivLabel = holder.getView<ShapeableImageView>(R.id.iv_album_label)
        val tvAlbumName = holder.getView<TextView>(R.id.tv_album_name)
        val tvAlbumBadge = holder.getView<TextView>(R.id.tv_album_badge)

        ivAlbumCover.load(item.description.iconUri) {
            placeholder(R.drawable.image_cover_placeholder)
            error(R.drawable.image_cover_placeholder)
        }
        // A load runs in both branches, so every bind replaces any earlier image request on this
        // recycled label view.
        if (!item.tagUrl.isNullOrBlank()) {
            ivLabel.load(item.tagUrl) {}
        } else {
            ivLabel.load("") {}
        }

        // A missing extras bundle gives 0 through the elvis, and Bundle.getInt returns 0 for an
        // absent key, so either case hides the badge.
        val updateCount = item.description.extras?.getInt("updated_tracks_count") ?: 0

        tvAlbumName.text = item.description.title

        setAlbumBadge(tvAlbumBadge, updateCount.toInt())
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_my_subscription, parent, false)
        return QuickViewHolder(view)
    }
}
