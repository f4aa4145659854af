package app.playback

/**
 * A frame queued on a connection channel and the sink its reply (or error) goes to within timeoutMs; a frame
 * without a sink needs no reply.
 */
class PendingRequest(@JvmField val frame: Frame, @JvmField val callback: ResultSink?, val timeoutMs: Long) {
    /** The reply arrived, or none is due (null): the sink gets the reply's message. */
    fun onComplete(reply: Frame?) {
        if (reply != null) callback?.dispatch(reply.toDecodeRequest())
    }
}
