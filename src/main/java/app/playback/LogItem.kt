package app.playback

/**
 * One line of the pubsub log (PubSubClient.logEvent fills it, LogSink writes it).
 */
class LogItem {
    var category = ""
    var timestamp = 0L
    var level = ""
    var action = ""
    var source = ""
    var message = ""
}
