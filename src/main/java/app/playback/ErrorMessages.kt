package app.playback

/**
 * The texts of the pubsub client's local error codes: 10001 when there is no IM connection to
 * send on, 10014 when the server answered a request with an error message instead of a reply.
 */
object ErrorMessages {
    fun messageFor(code: Int): String = when (code) {
        10001 -> "IM Connection Not Established!"
        10014 -> "Request Failed By Server Error Message!"
        else -> "Unknown Error! Code=$code"
    }
}
