/*
 * Shared base for both focus controllers. It holds the AudioManager, a main-looper Handler and a
 * runnable that reports focus loss to the queue; subclasses cancel that runnable when focus is
 * granted or abandoned.
 */
package ai.connection

import android.content.Context
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import com.ximalaya.ting.android.car.sdk.ai_extension.tasks.queue.DefaultQueue

abstract class AudioFocusController(context: Context, val queue: DefaultQueue) {
    val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    val mainHandler = Handler(Looper.getMainLooper())
    val focusLostRunnable = Runnable { queue.onAudioFocusLost() }

    abstract fun requestFocus(): Boolean

    abstract fun abandonFocus()
}
