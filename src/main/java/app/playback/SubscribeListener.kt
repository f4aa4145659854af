package app.playback

/**
 * A pubsub subscription's listener (absent from the tree; written from its callers in this package
 * and SubscribeCallback): the subscribe result, then the messages of its topic and channel.
 */
interface SubscribeListener {

    fun onSubscribeSuccess()

    fun onSubscribeFail(errCode: Int, errMsg: String?)

    fun onReceiveChannelMessage(topic: String, channel: String, messageName: String, content: ByteArray)
}
