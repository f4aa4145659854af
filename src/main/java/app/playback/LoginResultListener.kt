package app.playback

/**
 * Told how a pubsub login over the IM connection ended; CallbackLauncher hands it on to the
 * client's LoginListener.
 */
interface LoginResultListener {
    fun onLoginSuccess()

    fun onReceiverLogin(code: Int, message: String)

    fun onErrorMessage(detail: ErrorDetail)

    fun onLoginFail(code: Int, message: String)

    fun fail(code: Int, message: String) = onLoginFail(code, message)
}
