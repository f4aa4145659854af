/*
 * Passes each metadata update, null included, to the isRadioOrNull extension and stores its answer
 * in the wrapped MediatorLiveData.
 */
package com.ximalaya.ting.app.ui.player.viewmodel

import android.support.v4.media.MediaMetadataCompat
import androidx.lifecycle.MediatorLiveData
import com.ximalaya.ting.common.utils.ext.player.isRadioOrNull

internal class IsRadioOrNullUpdater(private val liveData: MediatorLiveData<Boolean>) :
    (MediaMetadataCompat?) -> Unit {
    override fun invoke(metadataCompat: MediaMetadataCompat?) {
        liveData.value = metadataCompat.isRadioOrNull()
    }
}
