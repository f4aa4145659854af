package app.playback

/**
 * Told how a pubsub login ended (PubSubClient's login; LoginCallback turns it into a Result).
 */
interface LoginListener {
    fun onSuccess()

    fun onError(errorCode: Int, errorMsg: String?)

    /** The pubsub client's listeners ignore it. */
    fun onReceiverLogin(code: Int, message: String) {
    }

    /** The pubsub client's listeners ignore it. */
    fun onErrorMessage() {
    }
}
