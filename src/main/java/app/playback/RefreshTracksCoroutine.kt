package app.playback

import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiTrack
import com.ximalaya.ting.android.car.sdk.utils.XSDKLog
import kotlinx.coroutines.CoroutineScope

/** The assistant picked a track of the current tracks list: its tracks now count as from the assistant. */
internal class RefreshTracksCoroutine(private val manager: PlayerListManagerBase, private val playlist: PlayListLoader) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        XSDKLog.i("PlayerListManager", "change tracks playlist assistant flag")
        for (item in playlist.items) {
            if (item is SmartApiTrack) item.fromAssistant = true
        }
        PlaylistRefreshAction(manager, playlist)()
    }
}
