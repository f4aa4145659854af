/*
 * Unless playback is controlled remotely, this callback logs and clears the media session's button
 * receiver. The playing flag is ignored.
 */
package app.playback

class MediaButtonReceiverReset(
    private val sdkContext: SdkContext,
): (Boolean, Boolean) -> Unit {

    override fun invoke(playing: Boolean, controlByRemote: Boolean) {
        if (!controlByRemote) {
            val sessionCallback = sdkContext.mediaSessionHost.sessionCallback
            sessionCallback.log("清空按键接收器")
            sessionCallback.mediaSession.setMediaButtonReceiver(null)
        }
    }

}
