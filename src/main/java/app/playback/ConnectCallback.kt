package app.playback

/**
 * The login listener of PubSubClient.connectIfNeeded: the outcome goes to the client's pubsub log
 * (resubscribing is left to the connection's CONNECTED status).
 */
class ConnectCallback(
    private val client: PubSubClient,
    private val needLogin: Boolean,
    private val withReset: Boolean
) : LoginListener {
    override fun onSuccess() {
        client.logEvent("connect success:needLogin=$needLogin, withReset=$withReset")
    }

    override fun onError(errorCode: Int, errorMsg: String?) {
        client.logEvent("connect fail:code=$errorCode, msg=$errorMsg, needLogin=$needLogin, withReset=$withReset")
    }
}
