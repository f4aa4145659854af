/*
 * Waits 500 ms in a coroutine, then asks the player service to play the queue item's media id.
 */
package com.ximalaya.ting.app.ui.player.viewmodel

import android.support.v4.media.session.MediaSessionCompat
import kotlinx.coroutines.delay

private class PlayAfterDelay(private val model: PlayerViewModel,
                             private val queueItem: MediaSessionCompat.QueueItem?) {
    suspend fun run() {
        delay(500L)
        // A null item or id returns without playing.
        model.playerService.play(queueItem?.description?.mediaId ?: return, null)
    }
}
