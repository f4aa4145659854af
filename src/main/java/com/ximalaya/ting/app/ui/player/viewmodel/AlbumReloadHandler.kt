/*
 * Reloads the view model's current album by its media id, ignoring the Boolean argument; a missing
 * or blank id loads nothing.
 */
package com.ximalaya.ting.app.ui.player.viewmodel

/**
 * 重新加载当前专辑
 */
internal class AlbumReloadHandler(private val viewModel: PlayerViewModel) : (Boolean) -> Unit {

    override fun invoke(ignore: Boolean) {
        viewModel.album.value?.mediaId?.let {
            if (it.isNotBlank()) {
                viewModel.loadAlbum(it)
            }
        }
    }
}
