package app.playback

/**
 * How a message goes out on a connection channel: how long the sender waits for its reply.
 */
class SendOptions(val timeoutMs: Long) {
    companion object {
        val DEFAULT = SendOptions(15000)
    }
}
