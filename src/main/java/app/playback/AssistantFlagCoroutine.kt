/*
 * Marks an album playlist and each of its SmartApiTrack items as coming from the assistant, after
 * logging the change. The holder is cast to AlbumTrackPlaylist, so any other playlist type throws
 * ClassCastException.
 */
package app.playback

import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiTrack
import com.ximalaya.ting.android.car.sdk.utils.XSDKLog
import kotlinx.coroutines.CoroutineScope

internal class AssistantFlagCoroutine(
    private val albumSource: PlayerListManagerBase,
    private val playlistHolder: PlaylistBase
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        XSDKLog.i("PlayerListManager", "change album playlist assistant flag")
        (playlistHolder as AlbumTrackPlaylist).fromAssistant = true

        for (i in playlistHolder.items) {
            if (i is SmartApiTrack) {
                i.fromAssistant = true
            }
        }
    }
}
