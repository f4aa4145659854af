/*
 * Publishes the playlist type read from each metadata update.
 */
package com.ximalaya.ting.app.ui.player.viewmodel

import android.support.v4.media.MediaMetadataCompat
import androidx.lifecycle.MediatorLiveData
import com.ximalaya.ting.common.utils.ext.player.playListType

private class PlayListTypeHandler(private val liveData: MediatorLiveData<String>) :
    (MediaMetadataCompat?) -> Unit {
    override fun invoke(metadata: MediaMetadataCompat?) {
        // A null type returns early, keeping the previous value instead of clearing it.
        liveData.value = metadata.playListType ?: return
    }
}
