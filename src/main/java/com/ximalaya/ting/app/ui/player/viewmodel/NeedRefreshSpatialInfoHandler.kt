/*
 * Reacts to each source change by comparing the media id stored in its live value with the SDK's
 * current metadata; when they differ, it loads or clears spatial info, then stores the current
 * metadata so the same track is not handled again.
 */
package com.ximalaya.ting.app.ui.player.viewmodel

import android.support.v4.media.MediaMetadataCompat
import androidx.lifecycle.MediatorLiveData
import com.ximalaya.ting.sdk.CarSDK

private class NeedRefreshSpatialInfoHandler(private val liveData: MediatorLiveData<MediaMetadataCompat>,
                                            private val model: PlayerViewModel) :
    (MediatorLiveData<MediaMetadataCompat>) -> Unit {
    override fun invoke(it: MediatorLiveData<MediaMetadataCompat>) {
        val preSpatialId = liveData.value?.description?.mediaId
        val currentSpatialId = CarSDK.getInstance().metadata.value?.description?.mediaId
        if (preSpatialId != currentSpatialId) {
            // Spatial info is only loaded for non-radio tracks
            if (model.isRadio.value == false) {
                CarSDK.getInstance().metadata.value?.description?.mediaId?.let(model::loadSpatialInfo)
            } else {
                model.spatialInfo.value = null
            }
            // Stored in both branches, so the next call compares against this track.
            liveData.value = CarSDK.getInstance().metadata.value
        }
    }

}
