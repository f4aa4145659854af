package app.playback

/**
 * Told how the pubsub login request sent over a joined IM connection ended.
 */
interface LoginCallback2 {
    fun onSuccess()

    fun onFail(errorCode: Int, msg: String?)
}
