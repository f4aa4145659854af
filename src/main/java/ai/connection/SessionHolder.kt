package ai.connection

/** The hub of the connection that is open now, or null when none is. */
object SessionHolder {
    var hub: ConnectionHub? = null
}
