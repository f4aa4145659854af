package app.playback

/**
 * One pubsub log file: its name, directory and size limits, and the directory full files move to.
 */
class LogConfig {
    var name = ""
    var logDir = ""
    var dailyLogDir = ""
    var maxFileSize = 0L
    var maxTotalSize = 0L
}
