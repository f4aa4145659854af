package app.playback

/**
 * Hears how connecting the IM socket goes (the socket connector's ConnectParams carry it):
 * onFailure(endpoint) when the socket to an address is up and waits for the login request,
 * onError when no address could be joined. Nothing reports status or completion
 * here, so those two are optional.
 */
interface ResponseListener {
    fun onStatusChanged(code: Int, message: String?) {
    }

    fun onComplete() {
    }

    fun onError(code: Int, message: String?)

    fun onFailure(ipPortModel: IpEndpoint?)
}
