package ai.connection

/**
 * Connection and message events of a [SocketConnection]; a channel hands both kinds to the
 * listeners registered with addListener and addMessageListener.
 */
interface ConnectionListener {
    fun onConnected() {}
    fun onDisconnected() {}
    fun onError() {}
    fun onTextMessage(message: String) {}
    fun onBinaryMessage(message: ByteArray) {}
}
