/*
 * Runs when a playlist is reused during double-buffer playback. It logs, sends code 0 with an
 * empty bundle to the receiver, clears the manager's backPlaylist and, when the state holder's
 * state matches 1, dispatches 1.
 */
package app.playback

import android.os.ResultReceiver
import androidx.core.os.bundleOf
import com.ximalaya.ting.android.car.sdk.utils.XSDKLog

internal class ReusePlaylistLambda(
    private val manager: PlayerListManagerBase,
    private val receiver: ResultReceiver?
) : () -> Unit {

    override operator fun invoke() {
        XSDKLog.i("PlayerListManager", "reuse playlist when play by double buffer")
        // A failing send is caught and logged, so the playlist clearing and state dispatch below
        // still run.
        try {
            receiver?.send(0, bundleOf())
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
        manager.backPlaylist = null
        val stateHolder = manager.stateHolder
        // The dispatch happens only when BooleanCell.matches reports that the current state
        // matches 1; otherwise the state is left untouched.
        if (BooleanCell.matches(stateHolder.state, 1)) {
            stateHolder.dispatcher.dispatch(1)
        }
    }
}
