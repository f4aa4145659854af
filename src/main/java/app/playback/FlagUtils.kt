package app.playback

import android.content.Context
import android.media.AudioManager
import com.ximalaya.ting.android.car.sdk.obfuscation.PlayerHost
import com.ximalaya.ting.android.car.sdk.utils.XSDKLog

/**
 * The content player's audio focus. While focus is missing, MASK_AUDIO_STICK (4) stays on the host's flags bus, so
 * the content waits; a permanent loss also sets MASK_START (1), so playback does not come back by itself.
 */
abstract class FlagUtils(context: Context, val playerBridge: PlayerHost) {

    val sdkContext: SdkContext get() = playerBridge.sdkContext

    val audioManager: AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    abstract fun requestFocus(): Int

    abstract fun abandonFocus()

    fun log(message: String) = XSDKLog.i("AudioFocus", message)

    /** Takes AudioManager's focus values: 1 gained, -1 lost, -2 lost for a while, -3 may duck. */
    fun updateFocusState(state: Int) {
        log("focus state:$state")
        playerBridge.sessionCallback.playerState.audioFocusState = state
        playerBridge.sessionCallback.syncExtras()
        val bus = playerBridge.flagsBus
        when (state) {
            AudioManager.AUDIOFOCUS_GAIN -> bus.removeFlags(PlayPauseFlagsBus.MASK_AUDIO_STICK)
            AudioManager.AUDIOFOCUS_LOSS -> bus.addFlags(PlayPauseFlagsBus.MASK_AUDIO_STICK or PlayPauseFlagsBus.MASK_START)
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK ->
                bus.addFlags(PlayPauseFlagsBus.MASK_AUDIO_STICK)
        }
    }

    companion object {
        /**
         * Asks for focus (reason 1 play started, 2 forced again, 3 the request_audio_focus command) and says whether
         * it was granted; a host that keeps focus itself (xm_request_audio_focus off) lets playback go on.
         */
        fun requestAudioFocus(focus: FlagUtils, reason: Int): Boolean {
            if (!focus.sdkContext.requestAudioFocus) return true.also { focus.updateFocusState(AudioManager.AUDIOFOCUS_GAIN) }
            val result = focus.requestFocus()
            focus.log("requestAudioFocus, reason:$reason, result:$result")
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) focus.updateFocusState(AudioManager.AUDIOFOCUS_GAIN)
            return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
        }
    }
}
