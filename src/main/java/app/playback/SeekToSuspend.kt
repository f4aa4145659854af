/*
 * Seeks the session to a fixed position unless a session hook consumes the seek or the session
 * cannot seek. Before seeking, it sends a trace event carrying the client package and the
 * position.
 */
package app.playback

import com.ximalaya.ting.android.car.sdk.PlaybackSessionCallback
import app.trace.TraceManager2

class SeekToSuspend(
    private val sessionCallback: PlaybackSessionCallback,
    private val position: Long
) {
    fun run() {
        val hook = sessionCallback.getSessionHook()
        if (hook?.onSeekTo(position) == true) {
            return
        }
        if (!sessionCallback.canSeek()) {
            return
        }
        val event = TraceManager2.EventBuilder().apply { metaId = 53815; serviceId = "others" }
        event.putProperty("clientPackageName", sessionCallback.clientPackageName)
        event.putProperty("position", position.toString())
        event.send()

        sessionCallback.seekToPosition(position)
    }
}
