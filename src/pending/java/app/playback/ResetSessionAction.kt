/*
 * Clears the session's load state and, if the target is still the active playlist, relaunches
 * player initialization on the secondary dispatcher.
 */
package app.playback

import com.ximalaya.ting.android.car.sdk.utils.secondary
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ResetSessionAction(private val session: PlayerListManagerBase, private val target: PlaylistBase) : () -> Unit {
    override fun invoke() {
        session.loadState = null
        // Skipped when another playlist has replaced the target.
        if (session.playList == target) {
            val host = session.callback
            host.sdkContext.scope.launch(Dispatchers.secondary.immediate) {
                PlayerInitAction(host)
            }
        }
    }
}
