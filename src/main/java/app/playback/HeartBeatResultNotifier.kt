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
            bus.updateStatus(ImConnState.DISCONNECTED, msg)
        } else if (bus.status == ImConnState.TESTING) {
            bus.updateStatus(ImConnState.CONNECTED, "HeartBeat Check Passed!")
        }
    }
}
