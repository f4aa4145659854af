/*
 * Formats a Number as two lowercase hex digits of its low byte; for example, 255 becomes byte -1
 * and prints "ff".
 */
package app.playback

object ByteHexFormatter : (Any?) -> String {
    override fun invoke(value: Any?): String = "%02x".format((value as Number).toByte())
}
