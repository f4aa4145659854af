/*
 * Focus controller for API 26 and later, built on AudioFocusRequest. It requests transient focus,
 * reports focus loss through AudioFocusChangeListener, and cancels any pending focus-lost runnable
 * when focus is granted or given up. The request is built during construction, so the class itself
 * needs API 26.
 */
package ai.connection

import android.content.Context
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import androidx.annotation.RequiresApi
import com.ximalaya.ting.android.car.sdk.ai_extension.tasks.queue.DefaultQueue

class AudioFocusRequestController(context: Context, onAudioFocusLostListener: DefaultQueue) :
    AudioFocusController(context, onAudioFocusLostListener) {

    // 焦点请求对象（API 26+）
    @RequiresApi(Build.VERSION_CODES.O)
    private val focusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
        .setOnAudioFocusChangeListener(AudioFocusChangeListener(this)).build()

    // 请求音频焦点
    @RequiresApi(Build.VERSION_CODES.O)
    override fun requestFocus(): Boolean {
        // Any result other than GRANTED, such as FAILED, returns false and leaves any posted
        // focus-lost runnable in place.
        val result = audioManager.requestAudioFocus(focusRequest)
        return when (result) {
            AudioManager.AUDIOFOCUS_REQUEST_GRANTED -> {
                // 成功获取焦点，取消延迟任务
                mainHandler.removeCallbacks(focusLostRunnable)
                true
            }

            else -> false
        }
    }

    // 释放音频焦点
    @RequiresApi(Build.VERSION_CODES.O)
    override fun abandonFocus() {
        // Abandons with the same request object that was requested, which is how the framework
        // matches the two.
        audioManager.abandonAudioFocusRequest(focusRequest)
        mainHandler.removeCallbacks(focusLostRunnable) // 清除延迟任务
    }
}
