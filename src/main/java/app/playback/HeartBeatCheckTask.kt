package app.playback

/**
 * One heartbeat check: sends a heartbeat and arms the timeout (DelayedTask type 1) that fails the
 * check when no report frame ends it within 5 s.
 */
class HeartBeatCheckTask(private val module: HeartBeatModule, private val type: Int) : Runnable {
    override fun run() {
        if (!module.running || !module.checking.compareAndSet(false, true)) return
        DebugLog.info(module.tag, "HeartBeatModule Start Check! type=$type")
        module.connection.sendHeartBeat(false, HeartbeatCallback(module, 4))
        module.timeoutTask?.let { BackgroundHandler.postDelayed(it, 5000L) }
    }
}
