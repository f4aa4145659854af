package app.playback

/**
 * Where one IM connection connects (the addresses of the login reply, tried in order) and the
 * state it reports on its event bus.
 */
class ConnectionConfig(private val eventBus: ImEventBus, val hostName: String) {
    var endpoints: List<IpEndpoint> = emptyList()

    fun updateStatus(state: ImConnState, msg: String?) {
        eventBus.updateStatus(state, msg)
    }
}
