/*
 * Registers a single file-logging config named PubSub with LogManagerHolder and chooses a writable
 * directory for it. initLogger does its work only once per process, and application must be set
 * before it runs.
 */
package app.playback

import android.app.Application
import android.text.TextUtils
import java.io.File

object PubSubLogInitializer {
    var initialized = false
    var application: Application? = null

    fun initLogger() {
        if (initialized) return
        initialized = true
        val manager = LogManagerHolder
        val logPath = "${application!!.getExternalFilesDir(null)?.absolutePath}/XmPubSubLog/"
        val context = manager.context
        // Without a manager context, no config is registered.
        if (context != null) {
            val config = LogConfig()
            if (!TextUtils.isEmpty("PubSub")) {
                config.name = "PubSub"
                // Caps logs at 50 MiB in total (52428800 = 50 × 1024 × 1024) and at 5 MiB per
                // file.
                config.maxTotalSize = 52428800L
                config.maxFileSize = 5242880L
                // The preferred path is used only if it already exists or can be created.
                // Otherwise the context's external or internal files directory is used.
                if (!TextUtils.isEmpty(logPath) && File(logPath).let { it.exists() || it.mkdirs() }) {
                    config.logDir = logPath
                } else {
                    // Fall back to the external files dir, or the internal one when it is unavailable
                    var fallbackPath = ""
                    try {
                        val externalDir = context.getExternalFilesDir(null)
                        fallbackPath = (externalDir ?: context.filesDir).absolutePath
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    config.logDir = "$fallbackPath/"
                }
                // Daily logs go in a PubSub_DailyLogs subfolder of the chosen directory.
                config.dailyLogDir = "${config.logDir}/${config.name}_DailyLogs/"
                // Registered under the name PubSub.
                manager.configs.put(config.name, config)
            }
        }
    }
}
