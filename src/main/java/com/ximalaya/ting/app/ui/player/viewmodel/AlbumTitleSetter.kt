/*
 * Rebuilds the album title line whenever the source fires. It reads the player view model's
 * current state and ignores the source's own value.
 */
package com.ximalaya.ting.app.ui.player.viewmodel

import androidx.lifecycle.MediatorLiveData

// 专辑标题
internal class AlbumTitleSetter(private val target: MediatorLiveData<String?>, private val viewModel:PlayerViewModel) : Function1<MediatorLiveData<String>, Unit> {
    override fun invoke(source: MediatorLiveData<String>) {
        // For radio, the metadata subtitle is shown as is. Otherwise the album title gets the 专辑：
        // prefix, so Foo becomes 专辑：Foo. Missing data gives an empty string.
        target.value = if (viewModel.isRadio.value == true) {
            viewModel.metadata.value?.description?.subtitle?.toString()
                    ?: ""
        } else {
            viewModel.album.value?.description?.title?.toString()?.let { "专辑：$it" }
                    ?: ""
        }
    }
}
