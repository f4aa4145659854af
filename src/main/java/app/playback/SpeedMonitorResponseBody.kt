/*
 * Wraps a response body so the bytes pass through unchanged while a forwarding source counts them.
 * When the underlying source reports end of stream, the total and the milliseconds since the
 * wrapper was built are logged.
 */
package app.playback

import android.os.SystemClock
import com.ximalaya.ting.android.car.sdk.utils.XSDKLog
import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.buffer

/** SpeedMonitorInterceptor's body: the same bytes, and the bytes read and the time taken logged when the body ends. */
class SpeedMonitorResponseBody(private val tag: String, private val body: ResponseBody) : ResponseBody() {
    /**
     * Taken at construction, so the time includes any wait before the first read.
     */
    private val startTime = SystemClock.elapsedRealtime()
    private var bytesRead = 0L

    private val source: BufferedSource = object : ForwardingSource(body.source()) {
        override fun read(sink: Buffer, byteCount: Long): Long {
            val read = super.read(sink, byteCount)
            // -1 marks the end of the stream. Only positive reads add to the count.
            if (read == -1L) {
                XSDKLog.i("SpeedMonitor", "$tag: $bytesRead bytes in ${SystemClock.elapsedRealtime() - startTime} ms")
            } else {
                bytesRead += read
            }
            return read
        }
    }.buffer()

    override fun contentType(): MediaType? = body.contentType()

    override fun contentLength(): Long = body.contentLength()

    /**
     * The same buffered source is returned on every call, so all reads pass through the counter.
     */
    override fun source(): BufferedSource = source
}
