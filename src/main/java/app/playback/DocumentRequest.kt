/*
 * Serves a track's document as a one-row MatrixCursor, driven by a URI's track_media_id query
 * parameter. queryDocument asks the SDK API for the document and returns inline content directly,
 * or downloads a hex-encoded DES file from a url and decrypts it with a Base64 key through
 * decryptHexStream. errorCursor and successCursor share the columns array, so every result has the
 * same shape and callers check the code column first: 0 for success, negative for failure.
 */
package app.playback

import android.database.MatrixCursor
import android.net.Uri
import android.util.Base64
import com.ximalaya.ting.android.car.sdk.SDKContextLite
import com.ximalaya.ting.android.car.sdk.request.parsedErrorBody
import com.ximalaya.ting.android.car.sdk.request.scripts.trackId
import com.ximalaya.ting.android.car.sdk.utils.XSDKLog
import java.io.InputStream
import java.nio.ByteBuffer
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import kotlin.math.min
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Queries the document of a track and returns it as a cursor
 */
class DocumentRequest(
    private val sdkContext: SDKContextLite,
    
) {

    companion object {
        /**
         * Column set shared by both cursor builders; rows fill columns by name, and any column a
         * builder does not set stays null.
         */
        @JvmField
        val columns = arrayOf(
            "code",
            "track_media_id",
            "track_id",
            "has_document",
            "document",
            "error_msg",
            "error_stacktrace",
        )

        @JvmStatic
        fun errorCursor(
            code: Int,
            errorMsg: String,
            errorStackTrace: String? = null,
        ): MatrixCursor {
            return MatrixCursor(columns, 1).apply {
                newRow()
                    .add("code", code)
                    .add("error_msg", errorMsg)
                    .add("error_stacktrace", errorStackTrace)
            }
        }

        @JvmStatic
        fun successCursor(
            trackMediaId: String,
            trackId: Long,
            hasDocument: Boolean,
            document: String?,
        ): MatrixCursor {
            return MatrixCursor(columns, 1).apply {
                newRow()
                    .add("code", 0)
                    .add("track_media_id", trackMediaId)
                    .add("track_id", trackId)
                    .add("has_document", if (hasDocument) 1L else 0L)
                    .add("document", document)
            }
        }

        /**
         * Decrypt a hex stream with DES
         */
        @JvmStatic
        fun decryptHexStream(
            stream: InputStream, 
            keyByte: ByteArray,
            output: ByteBuffer,
        ) {
            // Maps an ASCII hex digit to its value: '0'-'9' give 0-9, and 'A'-'F' or 'a'-'f' give
            // 10-15; for example, 0x62 ('b') maps to 11.
            val deHexLut = IntArray(128) { -1 }.apply {
                (0x30..0x39).forEach {
                    this[it] = it - 0x30
                }
                (0x41..0x46).forEach {
                    this[it] = it - 0x41 + 0xA
                }
                (0x61..0x66).forEach {
                    this[it] = it - 0x61 + 0xA
                }
            }
            /**
             * inBuff在解析过程当中 buffer中可能有残余
             */
            val inHex=ByteArray(32*1024)
            // inBuff views the same array as inHex, so the bytes decoded in place at its front
            // reach the cipher without a copy.
            val inBuff = ByteBuffer.wrap(inHex)
            // ECB decrypts each 8-byte DES block on its own, and doFinal strips the PKCS5 padding.
            val cipher = Cipher.getInstance("DES/ECB/PKCS5Padding").apply {
                this.init(Cipher.DECRYPT_MODE, SecretKeySpec(keyByte,"DES"))
            }

            // Count of hex characters, 0 or 1, carried at the front of inHex from the previous
            // read; the next read appends after them.
            var remain=0
            while (true){
                val filled=stream.read(inHex,remain,inHex.size-remain)
                if(filled<0){
                    // Every byte needs two hex characters, so a leftover character at end of
                    // stream means the input is truncated.
                    if (remain != 0) {
                        throw IllegalStateException("Invalid Hex Stream: Odd number of characters at EOF")
                    }
                    inBuff.apply {
                        this.position(0)
                        this.limit(0)
                    }
                    // An empty input lets doFinal release the data the cipher has held back and
                    // remove the padding.
                    cipher.doFinal(inBuff,output)
                    break
                } else if(filled==0){
                    continue
                }
                // Example: remain 1 and filled 6 give 7 characters, so coerce is 3 bytes taken
                // from indices 0-5, and coerceRem 1 leaves index 6 to carry.
                val coerce= (filled+remain) / 2
                val coerceRem=(filled+remain)%2
                for (i in 0 until coerce*2 step 2){
                    // Writing index i/2 while reading i and i+1 works in place, because i/2 never
                    // passes i.
                    inHex[i/2]=((deHexLut[inHex[i].toInt()] shl 4) or deHexLut[inHex[i+1].toInt()]).toByte()
                }
                inBuff.apply {
                    this.position(0)
                    this.limit(coerce)
                }
                // coerce is 0 when only one character is available, so there is nothing to feed
                // the cipher.
                if(inBuff.hasRemaining())
                    cipher.update(inBuff, output)
                if(coerceRem!=0){
                    // Carry the unpaired last hex character over to the next read
                    inHex[0]=inHex[filled+remain-1]
                    remain=1
                }else{
                    remain=0
                }
            }
        }
    }

    /**
     * lazy runs this initializer on first access, which happens only when an encrypted document
     * must be downloaded.
     */
    private val httpClient: OkHttpClient by lazy(
        OkHttpClientFactory(
            sdk = sdkContext,
        )
    )
    
    /**
     * Query document for this request
     */
    fun queryDocument(
        uri: Uri,
    ): MatrixCursor {
        // Any exception, from the network or from the cipher, ends in an error cursor instead of
        // propagating.
        try {
            // Track media id
            val trackMediaId = uri.getQueryParameter("track_media_id")
            // A blank or missing parameter and a track id that cannot be parsed both yield code
            // -1.
            if (trackMediaId.isNullOrBlank()) {
                return errorCursor(
                    code = -1,
                    errorMsg = "TRACK_MEDIA_ID is illegal"
                )
            }
            // Track id
            val trackId = Uri.parse(trackMediaId).trackId?.toLongOrNull() ?: return errorCursor(
                code = -1,
                errorMsg = "TRACK_MEDIA_ID is illegal"
            )

            // Obtain document content or url
            val docResponse = sdkContext.sessionManager.api.getAiDocument(trackId).execute()
            // Code -2 joins the parsed error's error and message fields with a comma; either one
            // may print as null.
            if (!docResponse.isSuccessful) {
                val errorBody = docResponse.parsedErrorBody()
                return errorCursor(
                    code = -2,
                    errorMsg = "${errorBody?.error},${errorBody?.message}",
                )
            }
            val document = docResponse.body()
            when {
                document == null -> {
                    return errorCursor(
                        code = -5,
                        errorMsg = "response body is null",
                    )
                }
                // A hasDocument of false or null is not an error: it yields a success row with
                // has_document 0 and no document.
                document.hasDocument != true -> {
                    XSDKLog.i("DocumentRequest","not have document")
                    return successCursor(
                        trackMediaId = trackMediaId,
                        trackId = trackId,
                        hasDocument = false,
                        document = null,
                    )
                }
                !document.content.isNullOrBlank() -> {
                    XSDKLog.i("DocumentRequest","found plain document")
                    return successCursor(
                        trackMediaId = trackMediaId,
                        trackId = trackId,
                        hasDocument = true,
                        document = document.content,
                    )
                }
                else -> { // We must use url
                    val url = document.url
                    val key = document.key
                    if (url.isNullOrBlank() || key.isNullOrBlank()) {
                        return errorCursor(
                            code = -2,
                            errorMsg = "obtain decrypt params failed",
                        )
                    } else {
                        val keyByte = ByteArray(8)
                        val keyFile: ByteArray = Base64.decode(key, Base64.DEFAULT)
                        // DES needs exactly 8 key bytes, so longer decoded keys are cut to their
                        // first 8 and shorter ones leave the rest of keyByte zero.
                        System.arraycopy(keyFile, 0, keyByte, 0, min(8, keyFile.size))
                        XSDKLog.i("DocumentRequest","get encrypted document")
                        // Need to decrypt
                        val request: Request = Request.Builder().url(url).get().build()
                        // OkHttp's execute() waits on the calling thread for the response.
                        val response = httpClient.newCall(request).execute()
                        if (!response.isSuccessful) {
                            response.close()
                            return errorCursor(
                                code = -5,
                                errorMsg = "obtain encrypt document failed",
                            )
                        }
                        val body = response.body
                        if (body == null) {
                            return errorCursor(
                                code = -5,
                                errorMsg = "obtain encrypt document body failed",
                            )
                        }
                        // contentLength() is -1 when the length is unknown; then the whole body is
                        // read into memory so its size can set the output length, otherwise the
                        // body is streamed.
                        val rawBytes = if (body.contentLength() < 0) body.bytes() else null
                        // Two hex characters make one ciphertext byte, and decrypted data is never
                        // longer than the ciphertext; for example, 4,096 hex characters give a
                        // 2,048-byte buffer.
                        val outputBytes = ByteArray(((rawBytes?.size?.toLong() ?: body.contentLength()) / 2).toInt())
                        val output = ByteBuffer.wrap(outputBytes)
                        (rawBytes?.inputStream() ?: body.byteStream()).use { originalStream ->
                            decryptHexStream(originalStream, keyByte, output)
                        }
                        // output.position() counts the decrypted bytes written, so the string ends
                        // there; Kotlin decodes them as UTF-8.
                        return successCursor(
                            trackMediaId = trackMediaId,
                            trackId = trackId,
                            hasDocument = true,
                            document = String(
                                bytes = outputBytes,
                                offset = 0,
                                length = output.position(),
                            ),
                        )
                    }
                }
            }

        } catch (error: Throwable) {
            // The stack trace is logged and also returned in error_stacktrace with code -5.
            XSDKLog.e("DocumentRequest", error.stackTraceToString())
            return errorCursor(
                code = -5,
                errorMsg = "request failed",
                errorStackTrace = error.stackTraceToString(),
            )
        }
    }
}
