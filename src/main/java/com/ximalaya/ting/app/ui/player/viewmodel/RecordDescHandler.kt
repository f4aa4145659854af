/*
 * Sets a flag that is true only when the metadata string "is_records_desc" is exactly "true";
 * anything else gives false.
 */
package com.ximalaya.ting.app.ui.player.viewmodel

import android.support.v4.media.MediaMetadataCompat
import androidx.lifecycle.MediatorLiveData

private class RecordDescHandler(private val liveData: MediatorLiveData<Boolean>) :
    (MediaMetadataCompat?) -> Unit {
    override fun invoke(value: MediaMetadataCompat?) {
        liveData.value = value?.getString("is_records_desc") == "true"
    }
}
