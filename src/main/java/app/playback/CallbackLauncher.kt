/*
 * Passes each login result event on to a LoginListener by launching a coroutine in the
 * PubSubClient's scope. The listener call runs inside that scope instead of inline with the event.
 */
package app.playback

import kotlinx.coroutines.launch

class CallbackLauncher(
    private val rtcSession: PubSubClient,
    private val callback: LoginListener,
) : LoginResultListener {
    override fun onLoginSuccess() {
        rtcSession.scope.launch {
            callback.onSuccess()
        }
    }

    override fun onReceiverLogin(code: Int, message: String) {
        rtcSession.scope.launch {
            callback.onReceiverLogin(code, message)
        }
    }

    /**
     * The ErrorDetail is dropped, because onErrorMessage takes no arguments.
     */
    override fun onErrorMessage(detail: ErrorDetail) {
        rtcSession.scope.launch {
            callback.onErrorMessage()
        }
    }

    override fun onLoginFail(code: Int, message: String) {
        rtcSession.scope.launch {
            callback.onError(code, message)
        }
    }
}
