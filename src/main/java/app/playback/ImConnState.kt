package app.playback

/**
 * The pubsub/IM connection's internal states (absent from the tree; written from its callers:
 * PubSubConnStatus maps each one to the public status, the socket reader and the connection
 * report them).
 */
enum class ImConnState {
    IM_IDLE,
    CONNECTING,
    CONN_WAIT_JOIN,
    CONNECTED,
    TESTING,
    NO_NETWORK,
    DISCONNECTED,
    KICK_OUT,
    TOKEN_INCORRECT;

    /** The public status code: negative means not started or no network, 0 connected. */
    val code: Int
        get() = com.ximalaya.pubsubsdk.constants.PubSubConnStatus.mRelatedMap[this]?.code ?: -2
}
