package app.playback

/**
 * One IM server address from the login reply; the socket connector tries them in order and keeps
 * the error an address failed with.
 */
class IpEndpoint(@JvmField val port: Int, @JvmField val ip: String?) {
    @JvmField
    var lastError: Exception? = null

    fun label(): String = "$ip:$port"
}
