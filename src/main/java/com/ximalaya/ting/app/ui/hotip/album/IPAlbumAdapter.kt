/*
 * Fills each item_album_common row from a SmartApiAlbum: a cover image, the first subscript label,
 * a formatted play count and the title. The global cover-quality setting picks which cover size is
 * loaded. A click opens the album detail route with the album's media id. Every image goes through
 * one private extension that builds a Coil request sized to the target view.
 */
package com.ximalaya.ting.app.ui.hotip.album

import android.widget.ImageView
import android.widget.TextView
import coil.imageLoader
import coil.request.ImageRequest
import coil.size.ViewSizeResolver
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiAlbum
import com.ximalaya.ting.app.R
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.base.view.adapter.BaseAdapterV2
import com.ximalaya.ting.common.utils.ext.navigate
import com.ximalaya.ting.common.utils.ext.player.toDisplayText

class IPAlbumAdapter : BaseAdapterV2<SmartApiAlbum>(R.layout.item_album_common) {

    override fun getItemCount(items: List<SmartApiAlbum>): Int {
        return items.size
    }

    override fun convert(holder: QuickViewHolder, position: Int, item: SmartApiAlbum) {
        // 封面
        when (GlobalVariable.albumCoverQuality) {
            0 -> {
                holder.getView<ImageView>(R.id.iv_album_cover).apply {
                    loadSafeUrl(item.cover?.large?.url)
                }
            }
            1 -> {
                holder.getView<ImageView>(R.id.iv_album_cover).apply {
                    loadSafeUrl(
                        item.cover?.middle?.url ?: item.cover?.large?.url
                    )
                }
            }
            2 -> {
                holder.getView<ImageView>(R.id.iv_album_cover).apply {
                    loadSafeUrl(
                        item.cover?.small?.url ?: item.cover?.large?.url
                    )
                }
            }
        }
        // label: subscript
        val subscriptConfig = item.subscriptConfigs
        // Only the first subscript config is shown, and that entry may itself be null.
        if (!subscriptConfig.isNullOrEmpty()) {
            holder.getView<ImageView>(R.id.iv_album_label).apply { loadSafeUrl(subscriptConfig[0]?.url) }
        } else {
            // A request is still made with null, so a recycled row is reset instead of keeping the
            // previous album's label.
            holder.getView<ImageView>(R.id.iv_album_label).apply { loadSafeUrl(null) }
        }
        // label: play count
        holder.getView<TextView>(R.id.tv_album_play_count).apply {
            text = item.playCount.toDisplayText()
        }
        // title
        holder.getView<TextView>(R.id.tv_album_name).apply {
            text = item.title
        }

        // Set again on every bind so the click uses the album now in this row.
        holder.itemView.setOnClickListener {
            holder.navigate("/album/detail") {
                withString("album_media_id", item.mediaId)
            }
        }
    }

    // Loads the url into this view with a request sized to the view
    private fun ImageView.loadSafeUrl(url: String?) {
        // Uses the context's shared Coil loader; enqueue runs the request in the background and
        // sets the result on this view. Hardware bitmaps are allowed only when
        // GlobalVariable.lowPerformance is true.
        val imageLoader = context.imageLoader
        val request = ImageRequest.Builder(context)
            .data(url)
            .allowHardware(GlobalVariable.lowPerformance)
            .size(ViewSizeResolver(this))
            .crossfade(true)
            .target(this)
            .build()
        imageLoader.enqueue(request)
    }
}
