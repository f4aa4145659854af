package app.playback

import android.content.Context

/**
 * The pubsub log files by name (PubSubLogInitializer registers "PubSub"); the context is the
 * application the log settings were given.
 */
object LogManagerHolder {
    val configs = HashMap<String, LogConfig>()

    val context: Context?
        get() = GlobalConfig.log.application
}
