package ai.connection

/** Where the agent connection stands, from RELEASED through opening to CONNECTED and back. */
enum class ConnectionState { RELEASED, INITIALIZING, CONNECTING, CONNECTED, DISCONNECTED }
