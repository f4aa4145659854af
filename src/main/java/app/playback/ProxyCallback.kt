/*
 * Wraps a LoginConnectCallback so that status, completion and error events pass through, while a
 * connection failure may be retried as a login. When target is non-null, its target is cast to
 * PubSubClient and a LoginRequest is launched on that client's scope, relaying success or failure
 * to the delegate. When target is null, the failed endpoint goes to delegate.onFailure.
 */
package app.playback

import kotlinx.coroutines.launch

class ProxyCallback(
    private val session: ImConnection,
    private val target: Callbacks.HttpCallbackAdapter?,
    private val delegate: LoginConnectCallback
) : ResponseListener {
    override fun onStatusChanged(code: Int, message: String?) {
        delegate.onStatusChanged(code, message)
    }

    override fun onComplete() {
        delegate.onComplete()
    }

    override fun onError(code: Int, message: String?) {
        delegate.onError(code, "")
    }

    override fun onFailure(ipPortModel: IpEndpoint?) {
        target?.let {
            val callBack = object : LoginRequestCallback {
                override fun onSuccess() {
                    delegate.onSuccess()
                }

                override fun onFail(errorCode: Int, msg: String?) {
                    delegate.onFail(errorCode, msg)
                }

            }
            (it.target as PubSubClient).let { client ->
                client.scope.launch { LoginRequest(client, callBack).run() }
            }
        } ?: delegate.onFailure(ipPortModel)
    }

}
