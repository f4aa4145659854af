/*
 * Holds a short-lived audio focus and lets it go either on demand or after a delay, with a grace
 * window in which a focus loss counts as expected. Subclasses do the platform request and abandon,
 * then call the base versions, which cancel any pending delayed abandon and clear the waiting
 * flag. The abandon-later calls set that flag and schedule one shared runnable on the main looper;
 * the response callbacks then cut the wait short or stretch it. While the flag is set, losing
 * focus abandons it quietly; otherwise the listener is told.
 */
package com.ximalaya.ting.android.car.sdk.agent.focus

import android.content.Context
import android.media.AudioManager
import android.os.Handler
import android.os.Looper

abstract class UnrecoverableAudioFocusManager(val context: Context, private val onAudioFocusLostListener: OnAudioFocusLostListener?) {

    val mAudioManager: AudioManager
    private val mHandler: Handler
    private val mAbandonFocusRunnable: Runnable
    private var isWaitForLossFocus = false

    init {
        mHandler = Handler(Looper.getMainLooper())
        mAudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        mAbandonFocusRunnable = Runnable { abandonFocusImmediately() }
    }

    fun onNoopResponse() {
        mHandler.post { handleNoopResponse(this) }
    }

    fun onDialogResponse() {
        mHandler.post { handleDialogResponse(this) }
    }

    /**
     * Subclasses call this from their focus-change listeners on loss or transient loss.
     */
    fun onLostFocus() {
        if (!isWaitForLossFocus) {
            onAudioFocusLostListener?.onAudioFocusLost()
        } else {
            abandonFocusImmediately()
        }
    }

    /**
     * Example: after this call, focus is released 500 ms later unless a response or a new request
     * changes the schedule first.
     */
    fun abandonAudioFocusLater() {
        isWaitForLossFocus = true
        mHandler.postDelayed(mAbandonFocusRunnable, WAITING_LOSS_TIMEOUT)
    }

    fun abandonAudioFocusLaterForAsr() {
        isWaitForLossFocus = true
        mHandler.postDelayed(mAbandonFocusRunnable, WAITING_LOSS_TIMEOUT_FOR_ASR)
    }

    open fun abandonFocusImmediately() {
        mHandler.removeCallbacks(mAbandonFocusRunnable)
        isWaitForLossFocus = false
    }

    open fun requestAudioFocus(): Boolean {
        mHandler.removeCallbacks(mAbandonFocusRunnable)
        isWaitForLossFocus = false
        return false
    }

    /**
     * Runs the runnable directly, so the overriding abandonFocusImmediately releases focus at
     * once; nothing happens if no delayed abandon is pending.
     */
    private fun handleNoopResponse(unrecoverableAudioFocusManager: UnrecoverableAudioFocusManager) {
        if (unrecoverableAudioFocusManager.isWaitForLossFocus) {
            unrecoverableAudioFocusManager.mHandler.removeCallbacks(unrecoverableAudioFocusManager.mAbandonFocusRunnable)
            unrecoverableAudioFocusManager.mAbandonFocusRunnable.run()
        }
    }

    /**
     * Restarts the wait as 1000 ms counted from this response, replacing whatever remained of the
     * 500 or 5000 ms delay.
     */
    private fun handleDialogResponse(unrecoverableAudioFocusManager: UnrecoverableAudioFocusManager) {
        if (unrecoverableAudioFocusManager.isWaitForLossFocus) {
            unrecoverableAudioFocusManager.mHandler.removeCallbacks(unrecoverableAudioFocusManager.mAbandonFocusRunnable)
            unrecoverableAudioFocusManager.mHandler.postDelayed(unrecoverableAudioFocusManager.mAbandonFocusRunnable, WAITING_LOSS_AFTER_DIALOG_RESPONSE_TIMEOUT)
        }
    }

    companion object {
        private const val WAITING_LOSS_TIMEOUT = 500L
        private const val WAITING_LOSS_AFTER_DIALOG_RESPONSE_TIMEOUT = 1000L
        private const val WAITING_LOSS_TIMEOUT_FOR_ASR = 5000L
    }

    interface OnAudioFocusLostListener {
        fun onAudioFocusLost()
    }
}
