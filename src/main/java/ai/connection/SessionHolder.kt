package ai.connection

/** The hub of the connection that is open now, or null when none is. */
object SessionHolder {
    var hub: ConnectionHub? = null

    /** The AI context and init params the open connection was made for. */
    var request: Any? = null
}
