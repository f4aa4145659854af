package app.playback

/**
 * Told each change of an IM connection's state, with the reason text.
 */
interface StatusListener {
    fun onConnStateChanged(state: ImConnState, msg: String?)
}
