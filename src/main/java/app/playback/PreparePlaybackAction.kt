package app.playback

import com.ximalaya.ting.android.car.sdk.obfuscation.PlayerWrapper
import kotlinx.coroutines.CoroutineScope

/** Hands the list's current item to the content player, starting at [playTime] ms; radio allows no speed change. */
internal class PreparePlaybackAction(
    private val player: PlayerWrapper,
    private val scope: CoroutineScope,
    private val track: PlayableItem,
    private val playlist: PlaylistBase,
    private val playTime: Long,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        val source = PlaySource(scope, track, playlist.getPlaylistId(), playlist !is RadioPlaylist, playlist)
        player.prepare(source, playTime)
    }
}
