package app.playback

import java.io.File
import java.io.IOException

/**
 * Appends pubsub log items as lines to the file of the config registered under the item's
 * category. A file past maxFileSize moves into the daily directory, whose oldest files are deleted
 * while it holds more than maxTotalSize.
 */
class LogSink {
    @Synchronized
    fun write(item: LogItem) {
        val config = LogManagerHolder.configs[item.category] ?: return
        val file = File(config.logDir, config.name + ".log")
        try {
            file.parentFile?.mkdirs()
            file.appendText("${item.timestamp} ${item.level} ${item.action} ${item.source}${item.message}\n")
            if (file.length() > config.maxFileSize) rollOver(file, config)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    private fun rollOver(file: File, config: LogConfig) {
        val dir = File(config.dailyLogDir).apply { mkdirs() }
        file.renameTo(File(dir, "${config.name}_${System.currentTimeMillis()}.log"))
        val files = dir.listFiles()?.sortedBy { it.lastModified() } ?: return
        var total = files.sumOf { it.length() }
        for (old in files) {
            if (total <= config.maxTotalSize) break
            total -= old.length()
            old.delete()
        }
    }
}
