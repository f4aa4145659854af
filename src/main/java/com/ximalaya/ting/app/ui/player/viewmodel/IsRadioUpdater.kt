/*
 * Stores the isRadio result for each metadata update, null included, in the wrapped
 * MediatorLiveData. The class is itself a one-argument callback.
 */
package com.ximalaya.ting.app.ui.player.viewmodel

import android.support.v4.media.MediaMetadataCompat
import androidx.lifecycle.MediatorLiveData
import com.ximalaya.ting.common.utils.ext.player.isRadio

internal class IsRadioUpdater(private val liveData: MediatorLiveData<Boolean>) :
    (MediaMetadataCompat?) -> Unit {
    override fun invoke(metadataCompat: MediaMetadataCompat?) {
        liveData.value = metadataCompat.isRadio
    }
}
