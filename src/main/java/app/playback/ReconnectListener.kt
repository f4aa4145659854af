package app.playback

/**
 * The client's entry in NetworkChangeReceiver.receivers: when the network comes back the client
 * logs in again unless it is already connected.
 */
class ReconnectListener(private val client: PubSubClient) : PubSubConnectionListener {
    override val connection = PubSubConnection { available, _ ->
        if (available) PubSubClient.connectIfNeeded(client, true, true)
    }
}
