package app.playback

/**
 * A reply frame arrived: the request it answers gets the reply.
 */
class AckTask(private val dispatcher: ConnectionChannel.RequestManager, private val frame: Frame) : Runnable {
    override fun run() {
        dispatcher.requests.remove(frame.msgUniqueId)?.onComplete(frame)
    }
}
