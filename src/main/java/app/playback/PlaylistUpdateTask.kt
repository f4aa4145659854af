/*
 * Replaces a playlist's items with a loaded collection and selects an entry. It then queues
 * restore and refresh actions for the secondary thread.
 */
package app.playback

import com.ximalaya.ting.android.car.sdk.utils.ensureSecondaryThread

import kotlin.jvm.internal.Ref

internal class PlaylistUpdateTask(
    private val playList: PlayListLoader,
    private val loaded: Ref.ObjectRef<*>,
    private val index: Int
) {
    fun run() {
        playList.items.clear()
        @Suppress("UNCHECKED_CAST")
        playList.items.addAll(loaded.element as Collection<Nothing>)
        // A negative index means there is no saved position. In that case the first entry is
        // selected and the restore runs without a resume point.
        if (index >= 0) {
            playList.selectIndex(index)
            ensureSecondaryThread(app.playback.PlaylistRestoreAction(
                playList.callback as app.playback.PlayerListManagerBase,
                playList,
                playList.resumePoint
            ))
        } else {
            playList.selectIndex(0)
            ensureSecondaryThread(app.playback.PlaylistRestoreAction(
                playList.callback as app.playback.PlayerListManagerBase,
                playList,
                null
            ))
        }
        // In both branches the refresh is queued after the restore, and each action gets the
        // callback cast to PlayerListManagerBase.
        ensureSecondaryThread(app.playback.PlaylistRefreshAction(
            playList.callback as app.playback.PlayerListManagerBase,
            playList
        ))
    }
}
