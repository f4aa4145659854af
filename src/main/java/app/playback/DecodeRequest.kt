package app.playback

/**
 * A pubsub message: its type name (the wire message's class name), headers and content, gzipped
 * when the "compressType" header is "1".
 */
class DecodeRequest(val messageType: String?, val contentData: ByteArray) {
    var headers: Map<String, ByteArray>? = null

    /** How the content is encoded on the wire (the login request sends 3). */
    var encodeType = 0
}
