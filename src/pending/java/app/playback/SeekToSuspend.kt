package app.playback

import com.ximalaya.ting.android.car.sdk.PlaybackSessionCallback

class SeekToSuspend(
    private val sessionCallback: PlaybackSessionCallback,
    private val position: Long
) {
    fun run() {
        val hook = sessionCallback.sessionHook
        // A hook returning true consumes the seek: no stats event and no seek. The same applies
        // when seeking is disabled.
        if (hook?.onSeekTo(position) == true) {
            return
        }
        if (!sessionCallback.canSeek) {
            return
        }
        val event = StatsLogger.event(53815, "others")
        event.putProperty("clientPackageName", sessionCallback.clientPackageName)
        event.putProperty("position", position.toString())
        event.send()

        sessionCallback.seekToPosition(position)
    }
}
