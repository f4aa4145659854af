/*
 * Reports a playlist load timeout by calling the given callback with the owner and error code -5.
 */
package app.playback

import kotlinx.coroutines.CoroutineScope

class PlaylistLoadTimeoutAction(
    private val action: (BasePlaylist, Int, String) -> Unit,
    private val owner: BasePlaylist
) : suspend (CoroutineScope)->Unit{
    override suspend fun invoke(scope: CoroutineScope) {
        action.invoke(owner, -5, "播放列表加载超时")
    }
}
