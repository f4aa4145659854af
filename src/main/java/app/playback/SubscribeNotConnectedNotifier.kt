/*
 * Sends the listener a subscribe failure with code 100003 and a fixed message.
 */
package app.playback

class SubscribeNotConnectedNotifier(
    private val listener: SubscribeListener
) {
    suspend fun run() {
        listener.onSubscribeFail(100003, "连接未建立")
    }
}
