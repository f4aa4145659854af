/*
 * Asks the player of the owner's media session host to refresh.
 */
package app.playback

class PlayerRefreshJob(
    private val owner: BreakPointManager
) {
    suspend fun run() {
        owner.sdkContext.mediaSessionHost.player.refresh()
    }
}
