/*
 * Reports a failed current-page load. It logs, clears the playlist's pending flag, and passes the
 * error code and message to the list manager callback.
 */
package app.playback

import com.ximalaya.ting.android.car.sdk.utils.XSDKLog

internal class ReplayLoadingError(
    private val playlist: PagedPlaylistLoader,
    private val error: SdkError,
) {
    fun run() {
        XSDKLog.d(playlist.getLogTag(), "replayLoadingAndError 2")
        playlist.currentLoadPending = false
        (playlist.callback as PlayerListManagerBase).onLoadCurrentPageFailed(playlist, error.code, error.message)
    }
}
