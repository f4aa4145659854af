/*
 * Singleton callback for a LoadState that ignores the state it gets and always shows the same
 * fixed toast message.
 */
package com.ximalaya.ting.app.ui.album.view

import com.chad.library.adapter4.loadState.LoadState
import com.ximalaya.ting.base.utils.ToastUtil

private object AlbumPlaylistErrorToast : (LoadState) -> Unit {
    override fun invoke(state: LoadState) {
        ToastUtil.showToast("专辑播放列表获取错误")
    }

}
