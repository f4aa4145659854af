/*
 * Implements the focus manager for platforms before API 26 through the deprecated listener-based
 * AudioManager calls, requesting transient gain on the music stream. The same listener object is
 * used both to request and to abandon focus, and it forwards loss and transient loss to
 * onLostFocus.
 */
package com.ximalaya.ting.android.car.sdk.agent.focus

import android.annotation.TargetApi
import android.content.Context
import android.media.AudioManager

@TargetApi(8)
@Suppress("DEPRECATION")
class UnrecoverableAudioFocusManagerV8(context: Context, onAudioFocusLostListener: UnrecoverableAudioFocusManager.OnAudioFocusLostListener) : UnrecoverableAudioFocusManager(context, onAudioFocusLostListener) {
    private val mAudioFocusChangeListener: AudioManager.OnAudioFocusChangeListener = AudioManager.OnAudioFocusChangeListener { i: Int ->
        if (i == AudioManager.AUDIOFOCUS_LOSS || i == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            onLostFocus()
        }
    }

    override fun abandonFocusImmediately() {
        mAudioManager.abandonAudioFocus(mAudioFocusChangeListener)
        super.abandonFocusImmediately()
    }

    override fun requestAudioFocus(): Boolean {
        val requestAudioFocus = mAudioManager.requestAudioFocus(mAudioFocusChangeListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
        var z = true
        // On grant, the base clears any pending delayed abandon; any other result returns false
        // and leaves that state as it was.
        if (requestAudioFocus == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            super.requestAudioFocus()
        } else {
            z = false
        }
        return z
    }
}
