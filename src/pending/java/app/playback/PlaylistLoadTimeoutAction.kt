package app.playback

import kotlinx.coroutines.CoroutineScope

internal class PlaylistLoadTimeoutAction(
    private val action: (PagedPlaylistLoader, Int, String) -> Unit,
    private val owner: PagedPlaylistLoader
) : suspend (CoroutineScope)->Unit{
    override suspend fun invoke(scope: CoroutineScope) {
        action.invoke(owner, -5, "播放列表加载超时")
    }
}
