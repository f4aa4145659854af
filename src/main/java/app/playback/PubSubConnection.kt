package app.playback

/**
 * The network state of one pubsub connection: the last detected network type, and onChange, told
 * whether the network is available and whether it is wifi each time the type changes.
 */
class PubSubConnection(private val onChange: (available: Boolean, wifi: Boolean) -> Unit) {
    var networkType: NetworkType? = null

    companion object {
        fun updateNetworkState(connection: PubSubConnection, available: Boolean, wifi: Boolean) {
            connection.onChange(available, wifi)
        }
    }
}
