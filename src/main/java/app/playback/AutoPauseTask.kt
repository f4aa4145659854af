/*
 * Waits thirty seconds inside a suspending call, logging before and after, then adds the
 * MASK_START flags to the bus it was given.
 */
package app.playback

import kotlinx.coroutines.delay

/** Pauses playback after 30 seconds. */
class AutoPauseTask(private val controller: PlayPauseFlagsBus) {
    suspend fun run() {
        PlayPauseFlagsBus.log("auto_pause start")
        delay(30 * 1000L)
        PlayPauseFlagsBus.log("auto_pause work")
        controller.addFlags(PlayPauseFlagsBus.MASK_START)
    }
}
