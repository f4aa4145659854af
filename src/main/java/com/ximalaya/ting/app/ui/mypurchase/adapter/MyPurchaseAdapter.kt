/*
 * Binds purchased MediaItem entries into item_my_purchase rows. Each row shows the description's
 * icon URI as a cover, the tagUrl extension value as an optional label image, and the description
 * title, with both images loaded through Coil.
 */
package com.ximalaya.ting.app.ui.mypurchase.adapter

import android.content.Context
import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import coil.load

import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.google.android.material.imageview.ShapeableImageView
import com.ximalaya.ting.app.R
import com.ximalaya.ting.common.utils.ext.player.tagUrl

class MyPurchaseAdapter : BaseQuickAdapter<MediaItem, QuickViewHolder>() {

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: MediaItem?) {
        // A null item returns early, so the row keeps whatever a previous binding put into its
        // views.
        if (item == null) return
        val ivAlbumCover = holder.getView<ShapeableImageView>(R.id.iv_album_cover)
        val ivAlbumLabel = holder.getView<ShapeableImageView>(R.id.iv_album_label)
        val tvAlbumName = holder.getView<TextView>(R.id.tv_album_name)

        val cover = item.description.iconUri
        ivAlbumCover.load(cover) {
            placeholder(R.drawable.image_cover_placeholder)
            // The same drawable serves while loading and when the cover fails to load.
            error(R.drawable.image_cover_placeholder)
        }
        val albumLabelUrl = item.tagUrl
        // A null or blank label still issues a load of an empty string. This gives the view a new
        // request instead of keeping the label from the recycled row's earlier item.
        if (albumLabelUrl.isNullOrBlank()) {
            ivAlbumLabel.load("")
        } else {
            ivAlbumLabel.load(item.tagUrl)
        }
        tvAlbumName.text = item.description.title
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return QuickViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_my_purchase, parent, false)
        )
    }

}
