/*
 * Makes the held back playlist current again. The holder's receiver is notified at most once, then
 * the stop flag is raised, the playlist is installed and the back playlist is cleared.
 */
package app.playback

import android.util.Log

import androidx.core.os.bundleOf

import com.ximalaya.ting.android.car.sdk.utils.XSDKLog

internal class SwitchBackPlaylistAction(
        private val manager: PlayerListManagerBase,
        private val holder: BackPlaylistHolder
    ) : () -> Unit {
        override fun invoke() {
            XSDKLog.i("PlayerListManager", "switchBackPlaylistToFront")
            // 只通知一次
            synchronized(holder) {
                // Checking and setting isCanceled under the holder's lock means only the first
                // invocation sends the notice.
                if (!holder.isCanceled) {
                    holder.isCanceled = true
                    XSDKLog.i("BackPlaylistHolder", "success")
                    try {
                        holder.receiver?.send(0, bundleOf())
                    } catch (e: Throwable) {
                        // A failing receiver is only logged, and the switch still goes ahead.
                        XSDKLog.e("BackPlaylistHolder", Log.getStackTraceString(e))
                    }
                }
            }
            manager.playerBridge.flagsBus.addFlags(PlayPauseFlagsBus.MASK_PLAYER_STOP)
            manager.setPlayList(holder.playlist)
            val playListRef = holder.playlist
            // A ready AiContextSession returns here, leaving the start flag as it is.
            if (playListRef is AiContextSession && playListRef.isReady) {
                XSDKLog.i("PlayerListManager", "playlist will call play later")
                manager.setBackPlaylist(null)
                return
            }
            manager.setBackPlaylist(null)
            if (!manager.playerBridge.flagsBus.isCurrentFlagClear(PlayPauseFlagsBus.MASK_START)) {
                manager.playerBridge.flagsBus.removeFlags(PlayPauseFlagsBus.MASK_START)
            }
        }
    }
