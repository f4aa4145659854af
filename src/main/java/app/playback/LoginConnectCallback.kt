package app.playback

/**
 * Turns how the IM connect and the login request over it end into the login outcome: the login
 * request's success is the login's, and a failed connect or request is a failed login.
 */
class LoginConnectCallback(private val callback: LoginResultListener) : ResponseListener, LoginRequestCallback {
    fun fail(code: Int, message: String) = callback.fail(code, message)

    override fun onError(code: Int, message: String?) = fail(code, message ?: "")

    /** A joined socket with no client to send the login request (no target) cannot log in. */
    override fun onFailure(ipPortModel: IpEndpoint?) = fail(10001, ErrorMessages.messageFor(10001))

    override fun onSuccess() = callback.onLoginSuccess()

    override fun onFail(errorCode: Int, msg: String?) = fail(errorCode, msg ?: "")
}
