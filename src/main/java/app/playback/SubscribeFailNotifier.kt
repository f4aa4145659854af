package app.playback

class SubscribeFailNotifier(
    private val listener: SubscribeListener,
) {
    /**
     * Always reports failure with the fixed code 100002. Nothing is checked first.
     */
    fun run() {
        listener.onSubscribeFail(100002, "登录信息为空")
    }
}
