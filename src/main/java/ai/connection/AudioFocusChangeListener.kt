/*
 * Forwards permanent and transient audio focus loss to the controller's queue. Ducking losses and
 * focus gains match no branch and are ignored.
 */
package ai.connection

import android.media.AudioManager

class AudioFocusChangeListener(
    private val controller: AudioFocusRequestController
) : AudioManager.OnAudioFocusChangeListener {

    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            AudioManager.AUDIOFOCUS_LOSS,
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                controller.queue.onAudioFocusLost()
            }
        }
    }
}
