/*
 * Reports failure code 100003 with a fixed message to the callback.
 */
package app.playback

internal class ConnectionFailNotifier(private val callback: FailureCallback) {

    suspend fun run(): kotlin.Unit {
        callback.onFail(100003, "连接未建立")
    }
}
