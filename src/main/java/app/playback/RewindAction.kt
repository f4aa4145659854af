/*
 * Rewinds 15 seconds unless the session hook handles it or seeking is unavailable.
 */
package app.playback

import com.ximalaya.ting.android.car.sdk.PlaybackSessionCallback

internal class RewindAction(private val sdk: PlaybackSessionCallback) {
    suspend fun run() {
        val hook = sdk.getSessionHook()
        if (hook != null && hook.onRewind()) return
        if (!sdk.canSeek()) return
        // The target is clamped at zero, so at 9000 ms it becomes 0 rather than -6000.
        sdk.seekToPosition((sdk.playerBridge.playerWrapper.currentPosition - 15000L).coerceAtLeast(0L))
    }
}
