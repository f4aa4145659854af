package ai.connection

/** How a hub reads what its server sends: the parser of the protocol version in use. */
class ServerConfig {
    var parser: MessageParser? = null
}
