package app.playback

/**
 * A network-change listener that owns the pubsub connection state the receiver updates.
 */
interface PubSubConnectionListener : NetworkChangeListener {
    val connection: PubSubConnection
}
