/*
 * Requests and releases transient audio focus on the music stream, sending every focus change
 * through one listener that logs it and passes it to updateFocusState.
 */
package app.playback

import android.media.AudioManager
import com.ximalaya.ting.android.car.sdk.obfuscation.PlayerHost
import com.ximalaya.ting.android.car.sdk.obfuscation.SessionMediaBrowserService

internal class AudioFocusPlayer(context: SessionMediaBrowserService, playerBridge: PlayerHost) : FlagUtils(context, playerBridge) {
    /**
     * Kept as one instance so abandonFocus releases the same registration that requestFocus made.
     */
    private val focusListener = AudioManager.OnAudioFocusChangeListener { log("OnAudioFocusChange:$it"); updateFocusState(it) }

    override fun abandonFocus() {
        audioManager.abandonAudioFocus(focusListener)
    }

    override fun requestFocus(): Int {
        return audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
    }
}
