/*
 * Binds recommendation items into album cards: each bind chooses a cover URL by the global
 * cover-quality setting and loads it through the shared Coil helper, shows a corner label, title
 * and formatted play count, and wires a click that opens the album detail route. Every image goes
 * through the same loadImage helper, so all loads are asynchronous and sized to their view.
 */
package com.ximalaya.ting.app.ui.similar

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import coil.imageLoader
import coil.request.ImageRequest
import coil.size.ViewSizeResolver
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiRecommendInfo
import com.ximalaya.ting.app.R
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.base.utils.NetUtil
import com.ximalaya.ting.base.view.adapter.BaseAdapterV2
import com.ximalaya.ting.common.utils.ext.navigate
import com.ximalaya.ting.common.utils.ext.player.toDisplayText

class SimilarBindingAdapter : BaseAdapterV2<SmartApiRecommendInfo>(R.layout.item_album_common) {
    /**
     * Every item in the list becomes a row; nothing is filtered or capped.
     */
    override fun getItemCount(items: List<SmartApiRecommendInfo>): Int {
        return items.size
    }

    override fun convert(holder: QuickViewHolder, position: Int, item: SmartApiRecommendInfo) {
        // 加载封面信息
        when (GlobalVariable.albumCoverQuality) {
            // Quality 0 always uses the large cover.
            0 -> {
                holder.getView<ImageView>(R.id.iv_album_cover).let {
                    it.loadImage(item.album?.cover?.large?.url, R.drawable.image_cover_placeholder)
                }
            }

            // Quality 1 prefers the middle URL and falls back to large only when middle is null.
            1 -> {
                holder.getView<ImageView>(R.id.iv_album_cover).let {
                    it.loadImage(
                        item.album?.cover?.middle?.url ?: item.album?.cover?.large?.url,
                        R.drawable.image_cover_placeholder
                    )
                }
            }

            // Quality 2 prefers small, likewise falling back to large; any other value matches no
            // branch and no cover request is made.
            2 -> {
                holder.getView<ImageView>(R.id.iv_album_cover).let {
                    it.loadImage(
                        item.album?.cover?.small?.url ?: item.album?.cover?.large?.url,
                        R.drawable.image_cover_placeholder
                    )
                }
            }
        }
        // 加载标签图标
        item.album?.subscriptConfigs?.takeIf { it.isNotEmpty() }?.let {
            // Only the first subscript config's URL is shown, without placeholder.
            holder.getView<ImageView>(R.id.iv_album_label).let { iv ->
                iv.loadImage(item.album?.subscriptConfigs?.get(0)?.url)
            }
        } ?: kotlin.run {
            // Reached when album or its subscriptConfigs is null or empty, so the label view still
            // receives a request on every bind.
            holder.getView<ImageView>(R.id.iv_album_label).let { iv ->
                iv.loadImage("")
            }
        }
        // 加载专辑名称
        holder.getView<TextView>(R.id.tv_album_name).let { tv ->
            tv.text = item.album?.title
        }
        // 加载专辑播放量
        holder.getView<TextView>(R.id.tv_album_play_count).let { tv ->
            tv.text = item.album?.playCount?.toDisplayText()
        }
        // 点击专辑项的回调
        holder.itemView.setOnClickListener {
            // Set on every bind so the listener captures the item now at this position.
            onAlbumItemClick(item, holder, it)
        }
    }

    companion object {
        /**
         * 点击专辑项回调
         *
         */
        @JvmStatic
        private fun onAlbumItemClick(item: SmartApiRecommendInfo, holder: QuickViewHolder, v: View) {
            // Clicks on items without an album do nothing; the network check runs before
            // navigation, and navigation proceeds whatever it reports.
            item.album?.let {
                NetUtil.checkNetToast()
                holder.navigate("/album/detail") {
                    // mediaId may be null here and is passed as it is.
                    withString("album_media_id", item.album?.mediaId)
                }
            }
        }
    }
}

/**
 * 使用 Coil 加载图片，传入占位图时同时作为加载失败时显示的图片
 */
private fun ImageView.loadImage(url: String?, placeholder: Int? = null) {
    // The request fills its view's measured size, draws into the view and crossfades in; hardware
    // bitmaps follow the lowPerformance flag.
    val loader = context.imageLoader
    val builder = ImageRequest.Builder(context)
        .data(url)
        .allowHardware(GlobalVariable.lowPerformance)
        .size(ViewSizeResolver(this))
        .target(this)
        .crossfade(true)
    // With no placeholder, neither placeholder nor error image is set.
    if (placeholder != null) {
        builder.placeholder(placeholder)
        builder.error(placeholder)
    }
    // enqueue returns at once; the image arrives later.
    loader.enqueue(builder.build())
}
