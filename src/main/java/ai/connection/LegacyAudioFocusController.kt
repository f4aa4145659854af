/*
 * Focus controller for versions before API 26. It requests transient music-stream focus through
 * the listener-based AudioManager calls and cancels any pending focus-lost runnable when focus is
 * granted or abandoned.
 */
package ai.connection

import android.content.Context
import android.media.AudioManager
import com.ximalaya.ting.android.car.sdk.ai_extension.tasks.queue.DefaultQueue

class LegacyAudioFocusController(context: Context, onAudioFocusLostListener: DefaultQueue) :
    AudioFocusController(context, onAudioFocusLostListener) {

    /**
     * The same listener instance must be passed to abandonAudioFocus, because the framework
     * matches the request by its listener.
     */
    private val focusListener = LegacyFocusChangeListener(this)

    override fun requestFocus(): Boolean {
        val result = audioManager.requestAudioFocus(
            focusListener,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
        )
        // Only GRANTED returns true. FAILED returns false and leaves any posted runnable pending.
        return when (result) {
            AudioManager.AUDIOFOCUS_REQUEST_GRANTED -> {
                // 成功获取焦点，取消延迟任务
                mainHandler.removeCallbacks(focusLostRunnable)
                true
            }

            else -> false
        }
    }

    override fun abandonFocus() {
        @Suppress("DEPRECATION")
        audioManager.abandonAudioFocus(focusListener)
        mainHandler.removeCallbacks(focusLostRunnable) // 清除延迟任务
    }

}
