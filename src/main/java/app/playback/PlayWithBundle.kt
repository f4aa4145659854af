/*
 * Plays a media item by id with optional extras. It clears the start flag on the flags bus, asks
 * the list manager to play the item, then requests a forced refresh.
 */
package app.playback

import android.os.Bundle

import com.ximalaya.ting.android.car.sdk.PlaybackSessionCallback

class PlayWithBundle(
    private val controller: PlaybackSessionCallback,
    private val mediaId: String,
    private val extras: Bundle?
){
    operator fun invoke() {
        controller.playerBridge.flagsBus.removeFlags(PlayPauseFlagsBus.MASK_START)
        controller.playerBridge.playerListManager.playMedia(
            mediaId,
            extras,
            false,
            null,
        )
        controller.requestRefreshForced()
    }

}
