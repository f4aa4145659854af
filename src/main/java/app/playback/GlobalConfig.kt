package app.playback

import android.app.Application

/**
 * The pubsub log switch and entry point: the first login enables it with the application and a
 * sink; items submitted before that, or without a sink, are dropped.
 */
object GlobalConfig {
    val log = LogSettings()

    fun submit(item: LogItem) {
        if (log.enabled) log.sink?.write(item)
    }

    class LogSettings {
        var enabled = false
        var application: Application? = null
        var sink: LogSink? = null
    }
}
