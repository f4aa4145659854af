/*
 * Maps the metadata play-order string to a Boolean: true only for "asc", while null metadata or
 * any other value gives false.
 */
package com.ximalaya.ting.app.ui.album.viewmodel

import android.support.v4.media.MediaMetadataCompat
import androidx.lifecycle.MediatorLiveData

internal class AlbumDetailPlayOrderListener(private val playOrderData: MediatorLiveData<Boolean?>) {
    operator fun invoke(compat: MediaMetadataCompat?) {
        val playOrder = compat?.getString("android.ximalaya.metadata.PLAY_ORDER")
        playOrderData.value = "asc" == playOrder
    }
}
