/*
 * Reports a subscribe failure with code 100002 when login info is empty.
 */
package app.playback

class SubscribeLoginMissingNotifier(
    private val listener: SubscribeListener,
) {
    fun run() {
        listener.onSubscribeFail(100002, "登录信息为空")
    }
}
