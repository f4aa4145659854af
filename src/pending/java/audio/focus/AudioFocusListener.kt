/*
 * Sends audio focus changes to one of two owners, chosen by type. Type 0 forwards the change to
 * UnrecoverableAudioFocusManagerV26.d. Any other type treats the owner as an AudioFocusPlayer,
 * logs the change and updates its focus state.
 */
package audio.focus

import android.media.AudioManager
import app.playback.AudioFocusPlayer
import app.playback.BaseFocusPlayer
import com.ximalaya.ting.android.car.sdk.agent.focus.UnrecoverableAudioFocusManagerV26
import com.ximalaya.ting.android.car.sdk.d

class AudioFocusListener(val owner: Any?, val type: Int) : AudioManager.OnAudioFocusChangeListener {

    override fun onAudioFocusChange(focusChange: Int) {
        when (type) {
            0 -> {
                UnrecoverableAudioFocusManagerV26.d(owner as UnrecoverableAudioFocusManagerV26, focusChange)
            }
            else -> {
                val playerController = owner as AudioFocusPlayer
                val buildFocusListener = playerController.buildFocusListener
                playerController.logQueueDrained("OnAudioFocusChange:$focusChange")
                // These are AudioManager's loss codes: permanent loss, transient loss and duckable
                // transient loss. All three update state; only permanent loss also calls d.t.
                if (focusChange == -3 || focusChange == -2 || focusChange == -1) {
                    playerController.updateFocusState(focusChange)
                    if (focusChange == -1) {
                        d.t(buildFocusListener.e, false, 2)
                    }
                    return
                }
                // 1 is AudioManager's focus gain. The flag read from buildFocusListener picks
                // delayed handling or an immediate state update; any other value is ignored.
                if (focusChange == 1) {
                    if (buildFocusListener.b.C.value as Boolean) {
                        BaseFocusPlayer.handleDelayedFocus(playerController, 2)
                    } else {
                        playerController.updateFocusState(1)
                    }
                }
            }
        }
    }
}
