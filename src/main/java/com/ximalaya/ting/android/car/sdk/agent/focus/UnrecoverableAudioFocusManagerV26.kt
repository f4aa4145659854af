/*
 * Implements the focus manager on API 26 and later with one AudioFocusRequest for exclusive
 * transient gain, built once and reused so that abandoning refers to the same request that was
 * granted. Loss and transient loss from the platform go to the base class's onLostFocus; other
 * focus changes are ignored.
 */
package com.ximalaya.ting.android.car.sdk.agent.focus

import android.annotation.TargetApi
import android.content.Context
import android.media.AudioFocusRequest
import android.media.AudioManager

@TargetApi(26)
class UnrecoverableAudioFocusManagerV26(context: Context, onAudioFocusLostListener: UnrecoverableAudioFocusManager.OnAudioFocusLostListener) : UnrecoverableAudioFocusManager(context, onAudioFocusLostListener) {
    private val mAudioFocusRequest: AudioFocusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE)
            .setOnAudioFocusChangeListener(AudioManager.OnAudioFocusChangeListener { i: Int -> handleAudioFocusChange(this, i) })
            .build()

    /**
     * Releases the platform focus first, then lets the base cancel the pending delayed abandon and
     * clear the waiting flag.
     */
    override fun abandonFocusImmediately() {
        mAudioManager.abandonAudioFocusRequest(mAudioFocusRequest)
        super.abandonFocusImmediately()
    }

    /**
     * Only a result of 1 counts as success; then the base resets the pending abandon, and its
     * false return value is ignored.
     */
    override fun requestAudioFocus(): Boolean {
        val requestAudioFocus = mAudioManager.requestAudioFocus(mAudioFocusRequest)
        var z = true
        if (requestAudioFocus == 1) {
            super.requestAudioFocus()
        } else {
            z = false
        }
        return z
    }

    companion object {
        private fun handleAudioFocusChange(unrecoverableAudioFocusManagerV26: UnrecoverableAudioFocusManagerV26, i: Int) {
            if (i == AudioManager.AUDIOFOCUS_LOSS || i == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                unrecoverableAudioFocusManagerV26.onLostFocus()
            }
        }
    }
}
