package app.playback

import androidx.core.os.bundleOf
import com.ximalaya.ting.android.car.sdk.XmConstants
import kotlinx.coroutines.CoroutineScope

/** A re-sorted album list failed to load while the old one plays on: the session hears which album it was. */
internal class RefreshAlbumCoroutine(private val manager: PlayerListManagerBase, private val albumMediaId: String?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        manager.callback.sessionCallback.sessionHookWrapper.sendSessionEvent(
            XmConstants.EVENT_PLAYLIST_REFRESH_FAILED,
            bundleOf("album_media_id" to albumMediaId),
        )
    }
}
