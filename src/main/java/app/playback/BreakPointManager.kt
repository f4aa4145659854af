/*
 * Loads the playback breakpoint through an auto-retrying executor, starting right after
 * construction. Each attempt may fetch remote data while nothing is playing, then flushes pending
 * history and calls the subclass's loadData. If playback is still idle and the start flag is set,
 * it launches a restore. Subclasses supply loadData and fetchRemote. The shared helpers
 * re-dispatch card or media URIs to the player list manager on the secondary dispatcher, with the
 * "from_assistant" query parameter removed.
 */
package app.playback

import android.net.Uri
import android.util.Log
import androidx.core.os.bundleOf
import com.ximalaya.ting.android.car.sdk.request.bean.MediaIdBuilder
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiExist
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiTrack
import com.ximalaya.ting.android.car.sdk.request.scripts.cardId
import com.ximalaya.ting.android.car.sdk.request.scripts.playSource
import com.ximalaya.ting.android.car.sdk.utils.AutoRetryExecutor
import com.ximalaya.ting.android.car.sdk.utils.RetrySignalFlow
import com.ximalaya.ting.android.car.sdk.utils.SecondaryDispatcher
import com.ximalaya.ting.android.car.sdk.utils.secondary
import com.ximalaya.ting.android.car.sdk.utils.XSDKLog
import com.ximalaya.ting.android.car.sdk.obfuscation.PlayerHost
import java.io.IOException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal abstract class BreakPointManager(internal val sdkContext: SdkContext) :
    BreakPointHost {

    /**
     * Set true at construction and at the start of each attempt, and cleared in that attempt's
     * finally block.
     */
    private var running = false

    /**
     * Becomes true after any attempt that does not end in an IOException, including attempts where
     * a generic exception was caught.
     */
    var loaded = false
        private set

    /**
     * Started on a socket timeout and reset after loadData succeeds. It is handed to the retry
     * executor below.
     */
    private val retrySignal = RetrySignalFlow(sdkContext.scope, 3, 10000L)

    private val retryExecutor = AutoRetryExecutor(
        sdkContext.scope,
        ::loadBreakpoint,
        true,
        "load breakpoint",
        null,
        sdkContext.initState,
        retrySignal
    )

    override fun getConfig(): PlayerHost {
        return sdkContext.mediaSessionHost
    }

    init {
        running = true
        // Posts the first attempt to the secondary handler instead of running it inside the
        // constructor.
        SecondaryDispatcher.handler.post {
            retryExecutor.execute()
        }
    }

    /**
     * Returns silently if any argument is null or the card id is not a Long. For example, a card
     * id of "12a" stops here.
     */
    suspend fun playCard(cardId: Uri?, track: SmartApiTrack?, position: Long?) {
        if (cardId == null) return
        val id = cardId.cardId?.toLongOrNull() ?: return
        if (track == null) return
        if (position == null) return
        logInfo("checking if card $id exists")
        val exist: SmartApiExist? = sdkContext.sessionConfig.api.checkCardExists(id).execute().body()
        // A null body or a missing exist flag counts as the card no longer existing.
        val doExist = exist?.exist == true
        logInfo("checking card $id result:$doExist")
        if (!doExist) {
            logInfo("已经找不到一键听卡片$id")
            return
        }
        // Builds the new card URI from the checked id and the original URI's play source.
        val newUri =
            MediaIdBuilder.createCardId(id, null, cardId.playSource)
        withContext(Dispatchers.secondary.immediate) {
            dispatchUri(newUri, position, track.toString())
        }
    }

    /**
     * clear query params and add params without "from_assistant"
     * @param uri Uri
     */
    suspend fun stripAssistantParams(uri: Uri) {
        // The query is rebuilt key by key because Uri offers no way to remove a single parameter.
        // Each key keeps only its first value.
        val uriBuilder = uri.buildUpon()
        uriBuilder.clearQuery()
        uri.queryParameterNames.forEach { key ->
            if (key != "from_assistant") {
                uriBuilder.appendQueryParameter(key, uri.getQueryParameter(key))
            }
        }
        withContext(Dispatchers.secondary.immediate) {
            sdkContext.mediaSessionHost.playerListManager.playMedia(uriBuilder.build().toString(), null, false, null)
        }
    }

    suspend fun dispatchUri(uris: String?, position: Long, order: String?) {
        // A null or blank URI plays nothing.
        if (uris.isNullOrBlank()) return
        // A resume position and order are passed only when position > 0. For example, 0 sends null
        // args, so playback starts from the default.
        val args = if (position > 0) kotlin.run {
            bundleOf("position" to position, "order" to order)
        } else {
            null
        }
        val uri = Uri.parse(uris)
        val uriBuilder = uri.buildUpon()
        uriBuilder.clearQuery()
        uri.queryParameterNames.forEach { key ->
            if (key != "from_assistant") {
                uriBuilder.appendQueryParameter(key, uri.getQueryParameter(key))
            }
        }
        withContext(Dispatchers.secondary.immediate) {
            sdkContext.mediaSessionHost.playerListManager.playMedia(uriBuilder.build().toString(), args, false, null)
        }
    }

    abstract suspend fun loadData()
    abstract suspend fun fetchRemote()

    /**
     * Returns false only on an IOException, which lets the executor retry. Other exceptions are
     * printed and the load is treated as done.
     */
    private suspend fun loadBreakpoint(): Boolean {
        running = true
        try {
            // Remote data is fetched here only when the start flag is set and nothing is playing.
            if (!sdkContext.mediaSessionHost.flagsBus.isCurrentFlagClear(PlayPauseFlagsBus.MASK_START)) {
                if (isIdle()) {
                    withContext(Dispatchers.secondary.immediate) {
                        fetchRemote()
                    }
                }
            }
            // 确认history已经上传
            if (!sdkContext.mediaSessionHost.playerWrapper.historyManager.flushPendingRecords()) {
                XSDKLog.e(TAG, "ensure history upload failed")
            }
            logDebug { "history checked, loading breakpoint" }
            loadData()
            retrySignal.reset()
            // Cancels any previous restore job before launching a new one on IO, so at most one
            // restore from this path is pending.
            if (isIdle() && !sdkContext.mediaSessionHost.flagsBus.isCurrentFlagClear(PlayPauseFlagsBus.MASK_START)) {
                logInfo("load breakpoint success without valid source")
                val playback = sdkContext.mediaSessionHost
                playback.restoreJob?.cancel()
                playback.restoreJob = playback.sdkContext.scope.launch(Dispatchers.IO) {
                    playback.restore()
                }
            }
            sdkContext.mediaSessionHost.sessionCallback.requestRefresh()
        } catch (e: IOException) {
            // Any IOException falls back to fetchRemote, but only a socket timeout starts the
            // retry signal.
            if (e is SocketTimeoutException) {
                retrySignal.start()
            }
            withContext(Dispatchers.secondary.immediate) {
                fetchRemote()
            }
            return false
        } catch (e: CancellationException) {
            // Rethrown so that cancellation is not swallowed by the generic Exception branch.
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            withContext(Dispatchers.secondary.immediate) {
                fetchRemote()
            }
        } finally {
            // Runs on every exit, including the return false and the rethrow.
            running = false
        }
        loaded = true
        return true
    }

    internal fun logInfo(msg: String) {
        XSDKLog.i(TAG, msg)
    }

    fun logDebug(msg: () -> String) {
        // The message lambda is evaluated only when both debug switches are on.
        if (Log.isLoggable("XMSDK", Log.DEBUG) && XSDKLog.printDebugLog) {
            Log.i("XMSDK-$TAG", msg())
        }
    }

    internal fun isIdle(): Boolean {
        // Idle means not playing, so a paused player also counts as idle.
        return !sdkContext.mediaSessionHost.isPlaying()
    }

    companion object {
        const val TAG = "BreakPointManager"
    }
}
