package app.playback

/**
 * The outcome of sending one heartbeat: a heartbeat that could not be written ends the check as
 * failed at once.
 */
class HeartbeatCallback(private val module: HeartBeatModule, private val type: Int) {
    fun onResult(sent: Boolean, msg: String?) {
        if (sent || !module.checking.compareAndSet(true, false)) return
        EventBus.removeCallbacks(module.timeoutTask)
        EventBus.post(HeartBeatResultNotifier(module, true, "Send HeartBeat Failed! type=$type $msg"))
    }
}
