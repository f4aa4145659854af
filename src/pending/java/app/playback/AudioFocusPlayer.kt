package app.playback

import audio.focus.AudioFocusListener
import com.ximalaya.ting.android.car.sdk.obfuscation.CarSdkContext
import com.ximalaya.ting.android.car.sdk.obfuscation.PlayerBridge

internal class AudioFocusPlayer(context: CarSdkContext, playerBridge: PlayerBridge) : FlagUtils(context, playerBridge) {
    private val focusListener = AudioFocusListener(this,1)

    /**
     * The listener must be the same instance used for the request, or the focus is not released.
     */
    override fun abandonFocus() {
        audioManager.abandonAudioFocus(focusListener)
    }

    override fun requestFocus(): Int {
        // 3 is STREAM_MUSIC and 2 is AUDIOFOCUS_GAIN_TRANSIENT.
        return audioManager.requestAudioFocus(focusListener, 3, 2)
    }
}
