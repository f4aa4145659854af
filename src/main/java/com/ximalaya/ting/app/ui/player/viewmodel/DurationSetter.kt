/*
 * Publishes the track duration from metadata as whole seconds.
 */
package com.ximalaya.ting.app.ui.player.viewmodel

import android.support.v4.media.MediaMetadataCompat
import androidx.lifecycle.MediatorLiveData

// 音频总长度
internal class DurationSetter(private val target: MediatorLiveData<Int>) : Function1<MediaMetadataCompat?, Unit> {
    override fun invoke(metadata: MediaMetadataCompat?) {
        // Milliseconds become whole seconds, so 125700 gives 125. Null metadata gives 0, and a
        // negative result is clamped to 0.
        target.value = ((metadata?.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) ?: 0).toInt() / 1000).coerceAtLeast(0)
    }
}
