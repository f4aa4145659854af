package app.playback

import java.util.concurrent.Executors
import okhttp3.OkHttpClient

/**
 * The pubsub SDK's HTTP helper: requests run on its executor, and an error found before sending
 * reaches the callback through delivery.
 */
object HttpRequester {
    /** The longest request URL it sends, in bytes. */
    const val maxUrlLength = 8 * 1024

    val executor = Executors.newCachedThreadPool()

    val client = OkHttpClient()

    val delivery = Delivery()

    class Delivery {
        fun deliverError(code: Int, message: String, callback: ContinuationCallback) = callback.onError(code, message)
    }
}
