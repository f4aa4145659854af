/*
 * Loads presale info for the given media id, which may be null, in a coroutine on the IO
 * dispatcher tied to the view model's scope.
 */
package com.ximalaya.ting.app.ui.player.viewmodel

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 加载预售信息
 */
internal class PresaleLoadHandler(private val viewModel: PlayerViewModel) : (String?) -> Unit {
    override fun invoke(mediaId: String?) {
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.loadAlbumPresaleInfo(mediaId)
        }
    }
}
