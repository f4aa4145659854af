/*
 * Decoding runs in one call: decode checks the request headers for the compression flag, unpacks
 * the content through gunzip when it is set, and passes the bytes to the adapter that
 * ProtoAdapterRegistry holds for the message type.
 */
package app.playback

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.zip.GZIPInputStream

/**
 * Decodes a message's content with the adapter registered for its type,
 * gunzipping it first when the "compressType" header is "1".
 */
class MessageDecoder(private val message: DecodeRequest) {

    fun decode(): Any? {
        // A null or empty header map, a missing key, or any value other than "1" leaves compressed
        // false; Kotlin's String(ByteArray) reads the header bytes as UTF-8.
        val compressed = message.headers
            ?.takeIf { it.isNotEmpty() }
            ?.get("compressType")
            ?.let { "1" == String(it) }
            ?: false
        val decompressedData = if (compressed) {
            val contentData = message.contentData
            // Empty content skips gunzip, because GZIPInputStream throws when it cannot read a
            // gzip header from zero bytes.
            if (contentData.isNotEmpty()) {
                gunzip(contentData)
            } else {
                ByteArray(0)
            }
        } else {
            message.contentData
        }

        // Yields null when messageType is null or the registry has no adapter for it.
        return message.messageType
            ?.let { ProtoAdapterRegistry.adapters[it] }
            ?.decode(decompressedData)
    }

    // Read errors are rethrown after the streams are closed; close errors are only printed.
    private fun gunzip(b: ByteArray): ByteArray {
        val tempBuffer = ByteArrayOutputStream()
        val inputStream = ByteArrayInputStream(b)
        var gzipInputStream: GZIPInputStream? = null
        try {
            gzipInputStream = GZIPInputStream(inputStream)
            // Reads in 256-byte chunks until read returns -1 at end of stream.
            val buffer = ByteArray(256)
            while (true) {
                val len = gzipInputStream.read(buffer)
                if (len < 0) break
                tempBuffer.write(buffer, 0, len)
            }
        } finally {
            try {
                gzipInputStream?.close()
                tempBuffer.close()
                inputStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        // Closing a ByteArrayOutputStream has no effect, so its bytes can still be read after the
        // finally block.
        return tempBuffer.toByteArray()
    }

}
