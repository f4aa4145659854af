package memoryrelease

import android.content.ComponentCallbacks2
import android.os.Handler
import android.os.Looper
import com.ximalaya.ting.base.BaseApplication

/**
 * The background memory release CommonApplication drives: started when the app goes to the
 * background, cancelled when it comes back; after 10 minutes in the background the application is
 * told to trim its memory. backgroundTime (-1 while in the foreground) and the timer change together
 * under lock.
 */
class MemoryReleaseTimer private constructor() {

    val lock = Any()

    var backgroundTime = -1L

    private val handler = Handler(Looper.getMainLooper())

    private val release = Runnable {
        synchronized(lock) {
            if (backgroundTime == -1L) return@Runnable
        }
        BaseApplication.getApplication()?.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE)
    }

    fun startReleaseTimer() {
        handler.removeCallbacks(release)
        handler.postDelayed(release, RELEASE_DELAY)
    }

    fun cancelReleaseTimer() {
        handler.removeCallbacks(release)
    }

    object Holder {
        val instance = MemoryReleaseTimer()
    }

    companion object {
        private const val RELEASE_DELAY = 10 * 60 * 1000L
    }
}
