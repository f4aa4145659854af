package app.playback

import android.os.Handler
import android.os.Looper
import android.os.Message

/**
 * Starts and stops a HeartBeatModule's checks on the state changes it reports: 4097 the link is
 * up (start checking), 4098 connected moved to testing (check now), 4099 the link is down (stop).
 */
class HeartBeatHandler(private val module: HeartBeatModule, looper: Looper) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        when (msg.what) {
            4097 -> {
                module.running = true
                module.lastReportTime = System.currentTimeMillis()
                module.checkRunnable?.let { BackgroundHandler.postDelayed(it, module.intervalMs.toLong()) }
            }
            4098 -> module.startInstantCheck()
            4099 -> {
                module.running = false
                module.checking.set(false)
                EventBus.removeCallbacks(module.checkRunnable)
                EventBus.removeCallbacks(module.timeoutTask)
            }
        }
    }
}
