/*
 * Builds display text for the play count from the current track metadata when the model is radio,
 * otherwise from the album's extras.
 */
package com.ximalaya.ting.app.ui.player.viewmodel

import androidx.lifecycle.MediatorLiveData
import com.ximalaya.ting.common.utils.ext.player.toDisplayText

private class PlayCountHandler(private val liveData: MediatorLiveData<String>,
                       private val model: PlayerViewModel) :
    (MediatorLiveData<String>) -> Unit {
    override fun invoke(it: MediatorLiveData<String>) {
        // Radio shows the track's play count, otherwise the album's
        liveData.value = if (model.isRadio.value == true) {
            // Null metadata, album or album extras leaves the text null.
            model.metadata.value?.getLong("play_count")?.toDisplayText()
        } else {
            model.album.value?.description?.extras?.getLong("play_count")?.toDisplayText()
        }
    }
}
