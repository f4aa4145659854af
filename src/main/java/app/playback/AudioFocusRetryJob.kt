/*
 * Waits for the given job to finish, then refreshes player state and asks the session callback to
 * refresh and update. If forced focus is on and neither the start flag nor the audio-stick flag is
 * set, it requests audio focus again.
 */
package app.playback

import com.ximalaya.ting.android.car.sdk.obfuscation.PlayerWrapper
import kotlinx.coroutines.Job

class AudioFocusRetryJob(
    val job: Job,
    private val controller: PlayerWrapper
) {
    suspend fun run() {
        job.join()
        controller.onPlayerStateChanged()
        val callback = controller.host.sessionCallback
        callback.requestRefresh()
        callback.requestUpdate()
        if (controller.sdkContext.forceRequestFocus.value
            && controller.host.flagsBus.isCurrentFlagClear(PlayPauseFlagsBus.MASK_START)
            && controller.host.flagsBus.isCurrentFlagClear(PlayPauseFlagsBus.MASK_AUDIO_STICK)
        ) {
            controller.logInfo("force request audio focus again")
            FlagUtils.requestAudioFocus(
                controller.host.audioFocus,
                2
            )
        }
    }
}
