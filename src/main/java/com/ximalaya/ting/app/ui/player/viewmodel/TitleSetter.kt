/*
 * Mirrors the metadata title into target, and missing metadata or title sets it to null.
 */
package com.ximalaya.ting.app.ui.player.viewmodel

import android.support.v4.media.MediaMetadataCompat
import androidx.lifecycle.MediatorLiveData

class TitleSetter(
    private val target: MediatorLiveData<String>
) : (MediaMetadataCompat?) -> Unit {
    override fun invoke(it: MediaMetadataCompat?) {
        target.value = it?.description?.title?.toString()
    }
}
