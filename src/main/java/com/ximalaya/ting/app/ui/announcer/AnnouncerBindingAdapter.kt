/*
 * Shows media browser items as album cards: each row gets a cover, a play count, a tag icon and a
 * title, and a tap opens the album detail route with the item's media id. A global quality setting
 * picks the cover source. All images go through a private Coil helper that sends a request sized
 * to the target view.
 */
package com.ximalaya.ting.app.ui.announcer

import android.support.v4.media.MediaBrowserCompat
import android.widget.ImageView
import android.widget.TextView
import coil.imageLoader
import coil.request.ImageRequest
import coil.size.ViewSizeResolver
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ximalaya.ting.android.car.sdk.utils.uncompressData
import com.ximalaya.ting.app.R
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.base.utils.NetUtil
import com.ximalaya.ting.base.view.adapter.BaseAdapterV2
import com.ximalaya.ting.common.utils.ext.navigate
import com.ximalaya.ting.common.utils.ext.player.tagUrl
import com.ximalaya.ting.common.utils.ext.player.toDisplayText

class AnnouncerBindingAdapter : BaseAdapterV2<MediaBrowserCompat.MediaItem>(
    layoutResId = R.layout.item_album_common
) {
    override fun getItemCount(items: List<MediaBrowserCompat.MediaItem>): Int {
        return items.size
    }
    /**
     * Runs once per row. uncompressData is called on the description before any cover, extras or
     * title is read.
     */
    override fun convert(holder: QuickViewHolder, position: Int, item: MediaBrowserCompat.MediaItem) {
        item.description?.uncompressData()

        // Quality 0 loads iconUri as is. 1 and 2 prefer the "cover_m" or "cover_s" extra and fall
        // back to iconUri as text. Any other value skips the cover load.
        when(GlobalVariable.albumCoverQuality) {
            0 ->{
                holder.getView<ImageView>(R.id.iv_album_cover).loadImg(
                    data = item.description.iconUri,
                    placeholder = R.drawable.image_cover_placeholder,
                    error = R.drawable.image_cover_placeholder
                )
            }
            1 ->{
                holder.getView<ImageView>(R.id.iv_album_cover).loadImg(
                    data = item.description.extras?.getString("cover_m") ?: item.description.iconUri.toString(),
                    placeholder = R.drawable.image_cover_placeholder,
                    error = R.drawable.image_cover_placeholder
                )
            }
            2 ->{
                holder.getView<ImageView>(R.id.iv_album_cover).loadImg(
                    data = item.description.extras?.getString("cover_s") ?: item.description.iconUri.toString(),
                    placeholder = R.drawable.image_cover_placeholder,
                    error = R.drawable.image_cover_placeholder
                )
            }
        }



        // 设置播放量
        holder.getView<TextView>(R.id.tv_album_play_count).text = item.description.extras?.getLong("play_count")?.toDisplayText()
        // 设置标签icon
        holder.getView<ImageView>(R.id.iv_album_label).loadImg(
            data = item.tagUrl
        )
        // 设置标题
        holder.getView<TextView>(R.id.tv_album_name).text = item.description.title

        // 设置点击事件：跳转到专辑详情页
        holder.itemView.setOnClickListener {
            // The result of checkNetToast is not used, so navigation happens whether or not it
            // shows a toast.
            NetUtil.checkNetToast()
            // The detail route gets the media id under album_media_id, and mediaId itself may be
            // null.
            holder.navigate("/album/detail") {
                withString("album_media_id", item.description.mediaId)
            }
        }
    }
}

/** 使用 Coil 加载图片到 ImageView */
private fun ImageView.loadImg(data: Any?, placeholder: Int? = null, error: Int? = null) {
    val loader = context.imageLoader
    // Hardware bitmaps are allowed only when lowPerformance is true. The request is sized from
    // this view and targets it, so Coil fills the view itself.
    val builder = ImageRequest.Builder(context)
        .data(data)
        .allowHardware(GlobalVariable.lowPerformance)
        .size(ViewSizeResolver(this))
        .target(this)
        .crossfade(true)
    // Placeholder and error drawables are set only when passed, so the tag icon load uses Coil's
    // defaults.
    placeholder?.let { builder.placeholder(it) }
    error?.let { builder.error(it) }
    // enqueue returns at once, and the image appears when the request completes.
    loader.enqueue(builder.build())
}
