/*
 * Holds a playlist's items and current index, and leaves ids, type and index-change handling to
 * subclasses. Reads of the items need no lock, while index lookups are synchronized on the
 * playlist. A move goes through selectIndex, which checks the range, then setCurrentIndex, which
 * may start a previous-page load before onIndexUpdated runs. Each playlist owns a child job under
 * the SDK scope, so its coroutines can be cancelled on their own.
 */
package app.playback

import android.os.ResultReceiver
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.script.sendError
import com.ximalaya.ting.android.car.sdk.utils.XSDKLog
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.job
import kotlinx.coroutines.plus

internal abstract class PlaylistBase(internal val sdkContext: SdkContext, internal val order: SortOrder, internal val callback: PlayListCallback, internal val sourceName: String?, internal var resultReceiver: ResultReceiver?) {

    internal val items = CopyOnWriteArrayList<PlayableItem>()

    /**
     * -1 means nothing is selected, and getCurrentItem then returns null.
     */
    internal var index: Int = -1

    /**
     * This job is a child of the SDK scope's job, so cancelling the parent cancels this one, but
     * cancelling this one leaves the parent running.
     */
    internal val job: CompletableJob = Job(sdkContext.scope.coroutineContext.job)

    internal val scope: CoroutineScope = sdkContext.scope + job

    internal open fun setCurrentIndex(i: Int) {
        this.index = i
        val pplb = this as PagedPlaylistLoader
        // Holds the loader's own monitor while it checks for and starts the previous-page load.
        synchronized(pplb) {
            if (pplb.shouldLoadPrevious()) pplb.previousPageExecutor.execute()
        }
        onIndexUpdated()
    }

    internal open fun rejectSetPlayOrder(resultReceiver: ResultReceiver?) {
        resultReceiver?.sendError(errorBundle(-10, "set play order is not supported for current playlist"))
    }

    internal fun logError(message: String) {
        XSDKLog.e(getLogTag(), message)
    }

    internal open fun onStateChanged(state: String?, isLoading: Boolean?) {}

    internal open fun isGroupPlaylist(): Boolean = this is AiContextSession

    internal open fun getGroupKey(): String? = null

    internal fun logInfo(message: String) {
        XSDKLog.i(getLogTag(), message)
    }

    @Synchronized
    internal open fun selectIndex(i: Int): Boolean {
        // For example, with 3 items only 0 to 2 are accepted, and 3 or -1 return false and leave
        // the index unchanged.
        return if (i in 0..<items.size) {
            setCurrentIndex(i)
            true
        } else false
    }

    internal open fun onSourceChanged(sourceName: String?) {}

    internal open fun getCurrentIndex(): Int = index

    @Synchronized
    internal open fun getCurrentItem(): PlayableItem? {
        return if (getCurrentIndex() in items.indices) items[getCurrentIndex()] else null
    }

    @Synchronized
    internal open fun getNextIndex(): Int {
        val next = getCurrentIndex() + 1
        return if (next >= items.size) -1 else next
    }

    @Synchronized
    internal fun getPreviousIndex(): Int {
        val prev = getCurrentIndex() - 1
        return if (prev < 0) -1 else prev
    }

    internal abstract fun getPlaylistId(): String

    internal abstract fun getPlaylistType(): String?

    internal open fun getLogTag(): String = "PlaylistBase"

    internal open fun getShuffleState(): Boolean? = null

    internal open fun supportsRepeat(): Boolean = false

    internal abstract fun onIndexUpdated()

    internal open fun onReleased() {}

    internal open fun isAvailable(): Boolean = true
}
