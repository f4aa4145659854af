package app.playback

/**
 * A frame that answers no request normally (kind 20, or one that could not be read): a request
 * still waiting under its id fails with the frame's error code.
 */
class FailTask(private val dispatcher: ConnectionChannel.RequestManager, private val frame: Frame) : Runnable {
    override fun run() {
        dispatcher.requests.remove(frame.msgUniqueId)?.callback
            ?.onError(frame.errorCode, ErrorMessages.messageFor(10014))
    }
}
