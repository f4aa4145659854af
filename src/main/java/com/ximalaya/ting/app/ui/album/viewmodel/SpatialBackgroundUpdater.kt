/*
 * Copies the model's current album cover into the target, ignoring the mediator passed to invoke.
 */
package com.ximalaya.ting.app.ui.album.viewmodel

import androidx.lifecycle.MediatorLiveData

internal class SpatialBackgroundUpdater(
    private val target: MediatorLiveData<String?>,
    private val model: AlbumDetailViewModel
) : (MediatorLiveData<String?>) -> Unit {
    override fun invoke(it: MediatorLiveData<String?>) {
        target.value = model.albumCover.value
    }
}
