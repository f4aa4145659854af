/*
 * Logs whether a playlist was given, then, only while the owner is idle, stores it, possibly null,
 * as the list manager's load state and refreshes the session.
 */
package app.playback

import kotlinx.coroutines.CoroutineScope

internal class VirtualPlaylistUpdate(
    private val owner: RadioOwner,
    private val playlist: BreakPointItem?
    ) : suspend (CoroutineScope)->Unit{
    override suspend fun invoke(scope: CoroutineScope) {
        owner.logInfo("生成虚拟播放列表:${playlist!=null}")
        val host = owner.sdkContext.mediaSessionHost.playerListManager
        if(owner.isIdle()){
            host.loadState = playlist
            owner.sdkContext.mediaSessionHost.sessionCallback.requestRefresh()
        }
    }
}
