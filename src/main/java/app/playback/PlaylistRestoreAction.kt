/*
 * Finishes a playlist load by clearing the load state. If the expected playlist is the backup
 * holder's, it switches back to it on the secondary thread; if it is already current, it keeps it.
 * Either match clears the error and prepares index, and any other playlist is left alone.
 */
package app.playback

import com.ximalaya.ting.android.car.sdk.utils.ensureSecondaryThread

internal class PlaylistRestoreAction(private val playerListManager: PlayerListManagerBase, private val expectedPlaylist: PlaylistBase?, private val index: Long?) : () -> Unit {
    override fun invoke() {
        playerListManager.loadState = null
        val backupHolder = playerListManager.backPlaylistHolder
        when {
            expectedPlaylist == backupHolder?.playlist -> {
                ensureSecondaryThread(SwitchBackPlaylistAction(playerListManager, backupHolder!!))
                playerListManager.setError(null)
                playerListManager.prepareCurrent(index)
            }

            playerListManager.playList == expectedPlaylist -> {
                playerListManager.setError(null)
                playerListManager.prepareCurrent(index)
            }
        }
    }
}
