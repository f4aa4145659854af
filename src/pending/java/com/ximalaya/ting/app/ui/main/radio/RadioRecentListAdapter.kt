/*
 * Binds each recently played media item into an item_radio_recent row. The cover comes from the
 * icon URI in the item's description, and the description's title becomes the radio name.
 */
package com.ximalaya.ting.app.ui.main.radio

import android.support.v4.media.MediaBrowserCompat

import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.databinding.ItemRadioRecentBinding
import com.ximalaya.ting.base.view.adapter.BaseDataBindingAdapter

class RadioRecentListAdapter :
    BaseDataBindingAdapter<MediaBrowserCompat.MediaItem, ItemRadioRecentBinding>(R.layout.item_radio_recent) {
    override fun convert(
        holder: DataBindingHolder<ItemRadioRecentBinding>,
        position: Int,
        item: MediaBrowserCompat.MediaItem,
    ) {
        with(holder.binding) {
            ivRadioCover.setCover(item.description.iconUri)
            tvRadioName.text = item.description.title
        }
    }
}
