/*
 * Writes an album's is_subscribed extra into the given MediatorLiveData each time it is invoked
 * with an album item.
 */
package com.ximalaya.ting.app.ui.album.viewmodel

import android.support.v4.media.MediaBrowserCompat.MediaItem
import androidx.lifecycle.MediatorLiveData

internal class AlbumDetailViewModelSubscribeUpdater(
    private val data: MediatorLiveData<Boolean?>
) : (MediaItem?) -> Unit {
    override fun invoke(album: MediaItem?) {
        // A null album, missing extras or a missing key yields false, so the stored value is never
        // null here.
        val subscribed =
            album?.description?.extras?.getBoolean("is_subscribed") == true
        // Setting LiveData.value requires the main thread, so this must be invoked there.
        data.value = subscribed
    }
}
