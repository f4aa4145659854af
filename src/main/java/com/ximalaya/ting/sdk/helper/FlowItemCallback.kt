/*
 * Turns an item lookup into a one-shot flow of the loaded MediaItem; a lookup error or a null item
 * closes the flow with RuntimeException.
 */
package com.ximalaya.ting.sdk.helper

import android.support.v4.media.MediaBrowserCompat
import kotlinx.coroutines.channels.trySendBlocking

class FlowItemCallback : MediaBrowserCompat.ItemCallback(),
    ChannelFlowWithTimeout<MediaBrowserCompat.MediaItem> by channelFlowWithTimeout() {

    override fun onError(itemId: String) {
        channel.close(RuntimeException("获取失败"))
    }

    override fun onItemLoaded(item: MediaBrowserCompat.MediaItem?) {
        if (item == null) {
            channel.close(RuntimeException("数据为空"))
        } else {
            channel.trySendBlocking(item)
            // Closing ends the collection normally after the single item.
            channel.close()
        }
    }

}
