/*
 * Sets isSubscribe from the item's is_subscribed extra; a null item, missing extras or an absent
 * key all give false.
 */
package com.ximalaya.ting.app.ui.player.viewmodel

import android.support.v4.media.MediaBrowserCompat

/**
 * 订阅状态
 */
internal class SubscribedStateHandler(private val viewModel: PlayerViewModel) :
    (MediaBrowserCompat.MediaItem?) -> Unit {

    override fun invoke(item: MediaBrowserCompat.MediaItem?) {
        viewModel.isSubscribe.value = item?.description?.extras?.getBoolean(
            "is_subscribed"
        ) == true
    }
}
