package app.playback

/**
 * One frame of the IM socket: its type (1 heartbeat ping, 2 pong, 3 a sent message, 4 an error
 * with errorCode, 18 a request's reply, 20 a pushed message), the message's type name and content,
 * its attributes ("topic", "channel", "compressType") and the id that pairs a reply with its
 * request.
 */
class Frame {
    @JvmField var type = 0
    @JvmField var errorCode = 0
    @JvmField var messageName: String = ""
    @JvmField var contentData = ByteArray(0)
    @JvmField var attributes: MutableMap<String, ByteArray>? = null
    @JvmField var msgUniqueId = 0L

    /** The frame's message as the decoder takes it. */
    fun toDecodeRequest() = DecodeRequest(messageName, contentData).also { it.headers = attributes }
}
