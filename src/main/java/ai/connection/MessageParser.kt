package ai.connection

/** Names the message protocol version a hub's server speaks. */
class MessageParser(val version: Int)
