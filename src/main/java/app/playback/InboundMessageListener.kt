package app.playback

/**
 * Receives the pubsub frames an IM connection reads, and the frames it is asked to send.
 */
interface InboundMessageListener {
    fun onInboundMessage(pubSubMsg: Frame?)

    fun onSendMsgRequest(frame: Frame)
}
