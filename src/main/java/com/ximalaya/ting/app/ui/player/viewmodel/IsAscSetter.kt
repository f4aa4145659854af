/*
 * Marks ascending play order when the custom PLAY_ORDER metadata string equals asc exactly. Any
 * other value, a missing key or null metadata gives false.
 */
package com.ximalaya.ting.app.ui.player.viewmodel

import android.support.v4.media.MediaMetadataCompat
import androidx.lifecycle.MediatorLiveData

// 播放顺序
internal class IsAscSetter(private val target: MediatorLiveData<Boolean>) : Function1<MediaMetadataCompat?, Unit> {
    override fun invoke(metadata: MediaMetadataCompat?) {
        target.value = metadata?.getString("android.ximalaya.metadata.PLAY_ORDER") == "asc"
    }
}
