package app.playback

/**
 * Reports a finished heartbeat check to the connection: a failed check marks the link
 * DISCONNECTED, a passed one moves TESTING back to CONNECTED.
 */
class HeartBeatResultNotifier(
    private val module: HeartBeatModule,
    private val failed: Boolean,
    private val msg: String?
) : Runnable {
    override fun run() {
        val bus = module.connection
        if (failed) {
            bus.updateStatus(CacheSource.DISCONNECTED, msg)
        } else if (bus.status == CacheSource.TESTING) {
            bus.updateStatus(CacheSource.CONNECTED, "HeartBeat Check Passed!")
        }
    }
}
