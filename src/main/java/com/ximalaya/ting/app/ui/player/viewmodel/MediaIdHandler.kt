/*
 * Publishes the media id from each metadata update only when it changes, and always copies the
 * metadata's parent extra into the model's playlist id.
 */
package com.ximalaya.ting.app.ui.player.viewmodel

import android.support.v4.media.MediaMetadataCompat
import androidx.lifecycle.MediatorLiveData

private class MediaIdHandler(private val liveData: MediatorLiveData<String>,
                     private val model: PlayerViewModel) :
    (MediaMetadataCompat?) -> Unit {
    override fun invoke(metadata: MediaMetadataCompat?) {
        val newValue = metadata?.description?.mediaId
        // Skipping an equal id keeps observers quiet when other metadata fields change.
        if (newValue != liveData.value) {
            liveData.value = metadata?.description?.mediaId
        }
        // Null metadata or extras sets the playlist id to null.
        model.mPlayListId = metadata?.description?.extras?.getString("android.ximalaya.metadata.PARENT")
    }
}
