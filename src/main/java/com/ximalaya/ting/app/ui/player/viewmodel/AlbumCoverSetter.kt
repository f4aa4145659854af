/*
 * Copies the art URI from each metadata update into the target LiveData. Null metadata or a
 * missing key leaves null there.
 */
package com.ximalaya.ting.app.ui.player.viewmodel

import android.support.v4.media.MediaMetadataCompat
import androidx.lifecycle.MediatorLiveData

// 专辑封面
internal class AlbumCoverSetter(private val target: MediatorLiveData<String?>) : Function1<MediaMetadataCompat?, Unit> {
    override fun invoke(metadata: MediaMetadataCompat?) {
        target.value = metadata?.getString(MediaMetadataCompat.METADATA_KEY_ART_URI)
    }
}
