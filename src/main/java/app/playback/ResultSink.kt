package app.playback

/**
 * Receives the outcome of one message sent on a connection channel: an error code, the decoded
 * reply's raw message, or an error text.
 */
interface ResultSink {
    fun onError(code: Int, message: String?)

    fun dispatch(request: DecodeRequest)

    fun onErrorMessage(message: String)
}
