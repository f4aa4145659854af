/*
 * Reports a failed subscription to the listener with a fixed code and message.
 */
package app.playback

class ConnectFailNotifier(private val callback: SubscribeListener) {
    fun notifyFailure() {
        callback.onSubscribeFail(100003, "连接未建立")
    }
}
