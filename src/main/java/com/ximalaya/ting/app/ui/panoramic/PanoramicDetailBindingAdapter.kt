/*
 * Binds each MediaItem to an album card: the cover comes from the description's icon URI, a label
 * image from tagUrl, the play count from the description extras and the name from the title. Both
 * images load through Coil sized to their own view with crossfade, and hardware bitmaps are
 * allowed only when GlobalVariable.lowPerformance is true.
 */
package com.ximalaya.ting.app.ui.panoramic

import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.widget.ImageView
import android.widget.TextView
import coil.load
import coil.size.ViewSizeResolver
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ximalaya.ting.app.R
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.base.view.adapter.BaseAdapterV2
import com.ximalaya.ting.common.utils.ext.player.tagUrl
import com.ximalaya.ting.common.utils.ext.player.toDisplayText

class PanoramicDetailBindingAdapter : BaseAdapterV2<MediaItem>(R.layout.item_album_common) {
    override fun convert(holder: QuickViewHolder, position: Int, item: MediaItem) {
        val ivAlbumCover = holder.getView<ImageView>(R.id.iv_album_cover)
        ivAlbumCover.load(item.description.iconUri) {
            crossfade(true)
            size(ViewSizeResolver(ivAlbumCover))
            allowHardware(GlobalVariable.lowPerformance)
        }
        val ivAlbumLabel = holder.getView<ImageView>(R.id.iv_album_label)
        ivAlbumLabel.load(item.tagUrl) {
            crossfade(true)
            size(ViewSizeResolver(ivAlbumLabel))
            allowHardware(GlobalVariable.lowPerformance)
        }
        val tvAlbumPlayCount = holder.getView<TextView>(R.id.tv_album_play_count)
        // Bundle.getLong returns 0 for a missing key, so a missing play_count shows the text for
        // 0; the count is null only when extras itself is null, which leaves the text null.
        val playCount = item.description.extras?.getLong("play_count")
        tvAlbumPlayCount.text = playCount?.toDisplayText()
        val tvAlbumName = holder.getView<TextView>(R.id.tv_album_name)
        tvAlbumName.text = item.description.title
    }

}
