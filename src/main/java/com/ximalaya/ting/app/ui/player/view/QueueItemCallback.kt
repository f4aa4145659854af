/*
 * Decides how the playlist differ matches queue items. Two items are the same entry when their
 * mediaId and order_num extra both match. Their contents are equal when mediaId, title and
 * subtitle text and the duration extra all match.
 */
package com.ximalaya.ting.app.ui.player.view

import android.support.v4.media.session.MediaSessionCompat
import androidx.recyclerview.widget.DiffUtil
import com.ximalaya.ting.android.car.sdk.utils.getLongOrNull

/**
 * 列表对比
 */
class QueueItemCallback : DiffUtil.ItemCallback<MediaSessionCompat.QueueItem>() {
    /**
     * Bundle.getInt reads a missing order_num as 0, but null extras give null. So an item with
     * extras and no order_num never matches one with null extras.
     */
    override fun areItemsTheSame(
        oldItem: MediaSessionCompat.QueueItem,
        newItem: MediaSessionCompat.QueueItem
    ): Boolean {
        //同时对比 mediaId 和 order_num
        return oldItem.description.mediaId == newItem.description.mediaId &&
                oldItem.description.extras?.getInt("order_num") ==
                newItem.description.extras?.getInt("order_num")
    }

    override fun areContentsTheSame(
        oldItem: MediaSessionCompat.QueueItem,
        newItem: MediaSessionCompat.QueueItem
    ): Boolean {
        // Compares identity plus title, subtitle and duration, so title or duration changes rebind
        // the row.
        return oldItem.description.mediaId == newItem.description.mediaId &&
                oldItem.description.title?.toString() == newItem.description.title?.toString() &&
                oldItem.description.subtitle?.toString() == newItem.description.subtitle?.toString() &&
                oldItem.description.extras?.getLongOrNull("duration") ==
                newItem.description.extras?.getLongOrNull("duration")
    }
}
