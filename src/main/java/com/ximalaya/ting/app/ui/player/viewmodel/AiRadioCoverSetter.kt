/*
 * Copies the display icon URI from each metadata update into the target LiveData. Null metadata or
 * a missing key writes null.
 */
package com.ximalaya.ting.app.ui.player.viewmodel

import android.support.v4.media.MediaMetadataCompat
import androidx.lifecycle.MediatorLiveData

// AI电台封面
internal class AiRadioCoverSetter(private val target: MediatorLiveData<String?>) : Function1<MediaMetadataCompat?, Unit> {
    override fun invoke(metadata: MediaMetadataCompat?) {
        target.value = metadata?.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI)
    }
}
