package app.playback

/**
 * The network kind NetworkTypeUtil detects and NetworkChangeReceiver hands to the pubsub connection.
 */
enum class NetworkType {
    NETWORKTYPE_INVALID,
    NETWORKTYPE_WAP,
    NETWORKTYPE_2G,
    NETWORKTYPE_3G,
    NETWORKTYPE_4G,
    NETWORKTYPE_WIFI,
}
