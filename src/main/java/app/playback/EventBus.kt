package app.playback

/**
 * Runs the IM connection's callback tasks one after another on the shared background thread.
 */
object EventBus {
    /** The IM debug switch: whether rejected tasks are logged. */
    @JvmField
    var logEnabled = false

    @JvmStatic
    fun post(task: Runnable) {
        BackgroundHandler.get().post(task)
    }

    @JvmStatic
    fun removeCallbacks(task: Runnable?) {
        if (task != null) BackgroundHandler.handler?.removeCallbacks(task)
    }

    /** Stops a sender's worker thread. */
    @JvmStatic
    fun release(worker: Thread?) {
        worker?.interrupt()
    }
}
