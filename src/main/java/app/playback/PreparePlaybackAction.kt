package app.playback

import androidx.core.os.bundleOf
import com.ximalaya.ting.android.car.sdk.obfuscation.PlayerWrapper
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiTrack
import kotlinx.coroutines.CoroutineScope

/**
 * Hands the list's current item to the content player, starting at [playTime] ms; radio allows no speed change. A
 * track started from its beginning starts past its album's intro, and the session hears skip_intro.
 */
internal class PreparePlaybackAction(
    private val player: PlayerWrapper,
    private val scope: CoroutineScope,
    private val track: PlayableItem,
    private val playlist: PlaylistBase,
    private val playTime: Long,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        val source = PlaySource(scope, track, playlist.getPlaylistId(), playlist !is RadioPlaylist, playlist)
        val intro = if (playTime > 0 || track !is SmartApiTrack) 0L else player.host.preferenceStore.skipOf(track.albumId).first
        player.prepare(source, if (intro > 0) intro else playTime)
        if (intro > 0) player.host.sessionCallback.sessionHookWrapper.sendSessionEvent("skip_intro", bundleOf())
    }
}
