package app.playback

import android.os.Handler
import android.os.HandlerThread

/**
 * The shared background thread ("xmutil_thread_in_xmhelper") the IM heartbeat and the network
 * type refresh run their delayed tasks on; created on first use.
 */
object BackgroundHandler {
    @JvmField
    var handler: Handler? = null

    @JvmStatic
    fun get(): Handler = handler ?: synchronized(this) {
        handler ?: Handler(HandlerThread("xmutil_thread_in_xmhelper").apply {
            priority = Thread.MAX_PRIORITY
            start()
        }.looper).also { handler = it }
    }

    @JvmStatic
    fun postDelayed(task: Runnable, delayMs: Long) {
        get().postDelayed(task, delayMs)
    }
}
