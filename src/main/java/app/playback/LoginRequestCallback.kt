package app.playback

/**
 * Told how the pubsub login request sent over a joined IM connection ended.
 */
interface LoginRequestCallback {
    fun onSuccess()

    fun onFail(errorCode: Int, msg: String?)
}
