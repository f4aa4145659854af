package app.playback

/**
 * The result of a pubsub request that carries no data (absent from the tree; written from its
 * callers in this package and ResultCallback).
 */
interface FailureCallback {

    fun onSuccess()

    fun onFail(errCode: Int, errMsg: String?)
}
