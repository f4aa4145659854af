/*
 * Applies a subscription change, given as a media id and a subscribed flag, to isSubscribe only
 * when that id matches the current album.
 */
package com.ximalaya.ting.app.ui.player.viewmodel

import com.ximalaya.ting.android.car.sdk.utils.MediaIdUtils

/**
 * 订阅状态变化时的回调
 */
internal class SubscribeChangeHandler(private val viewModel: PlayerViewModel) :
    (Pair<String, Boolean>) -> Unit {
    /**
     * 订阅状态改变时，更新本地状态
     */
    override fun invoke(pair: Pair<String, Boolean>) {
        val albumId = viewModel.album.value?.mediaId
        val isSubscribe = pair.second
        when {
            // Without a current album id no change can match, so the event is dropped.
            albumId.isNullOrBlank() -> return
            // Changes for any other album fall through to the else branch and are ignored.
            MediaIdUtils.equals(pair.first, albumId) -> {
                viewModel.dLog("订阅状态变化")
                viewModel.isSubscribe.value = isSubscribe
            }
            else -> Unit
        }
    }
}
