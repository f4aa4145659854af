/*
 * Binds album data to card views, showing at most the first four albums, each with its title,
 * cover and corner label.
 */
package com.ximalaya.ting.app.ui.main.common.item.adapter

import android.widget.TextView

import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiAlbum
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.widget.MultipleShapeableImageView
import com.ximalaya.ting.base.view.adapter.BaseAdapterV2

/**
 * 专辑卡片Adapter
 */
class AlbumCardAdapter : BaseAdapterV2<SmartApiAlbum>(R.layout.item_album_card) {
    override fun getItemCount(items: List<SmartApiAlbum>): Int {
        // Lists with fewer than four albums show all of them; longer lists are cut to four.
        return items.size.coerceAtMost(4)
    }

    override fun convert(holder: QuickViewHolder, position: Int, item: SmartApiAlbum) {
        // 专辑名称
        holder.getView<TextView>(R.id.tv_album_name).text = item.title
        // 专辑封面
        holder.getView<MultipleShapeableImageView>(R.id.iv_album_cover).setCover(item.cover?.middle?.url)
        // Only the first subscript config is used; a null or empty list passes null to setLabel.
        holder.getView<MultipleShapeableImageView>(R.id.iv_album_cover).setLabel(item.subscriptConfigs?.getOrNull(0)?.url)
    }
}
