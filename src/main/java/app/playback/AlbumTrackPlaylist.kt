/*
 * Holds an album's tracks as a window of consecutive pages that grows forward and backward from a
 * start point: a given start track, a cloud play record, or page 1. fetchPage, defaultNextResult
 * and defaultPreviousResult only start loads through PlaylistLoader. Each page comes back through
 * onPageLoad into applyResult, which holds the playlist's lock while it dedups and tags the tracks
 * and then seeds, appends or prepends them. The first applied page either restores playback or,
 * for a list built by reloadWithOrder, replaces the parent list through the manager. The page
 * counters read -1 until that first page arrives.
 */
package app.playback

import android.net.Uri
import android.os.ResultReceiver
import com.ximalaya.ting.android.car.sdk.player.playlist.ResourceNotFoundException
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiAlbum
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiItemResult
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiTrack
import com.ximalaya.ting.android.car.sdk.request.scripts.albumId
import com.ximalaya.ting.android.car.sdk.utils.XSDKLog
import com.ximalaya.ting.android.car.sdk.utils.ensureSecondaryThread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import t5.AlbumRefreshCallback
import java.util.ArrayList

/**
 * albumId and startTrackId are strings that are parsed to Long when loading. parentPlaylist is
 * non-null only when reloadWithOrder builds this list to replace that parent in a new order.
 */
internal class AlbumTrackPlaylist(
    sdkContext: SdkContext,
    val albumId: String?,
    val startTrackId: String?,
    order: SortOrder,
    val playSource: String?,
    callback: PlayListCallback,
    var parentPlaylist: AlbumTrackPlaylist? = null,
    val startPosition: Long?,
    var fromAssistant: Boolean,
    sourceName: String?,
    resultReceiver: ResultReceiver? = null,
    val loadOptions: LoadOptions? = null,
) : PagedPlaylistLoader(sdkContext, order, callback, sourceName, resultReceiver) {

    /**
     * This is fixed at construction, so it stays true after applyResult clears parentPlaylist, and
     * isAvailable therefore stays false for a list built by a reorder.
     */
    private val hasParent = parentPlaylist != null

    @Volatile
    private var released = false
    var album: SmartApiAlbum? = null

    /**
     * A value of -1 means no page has been applied yet. applyResult sets all three from the first
     * page, then widens minPageNo and maxPageNo as more pages arrive.
     */
    private var totalPages = -1
    private var minPageNo = -1
    private var maxPageNo = -1

    /**
     * The fields above are already set when this runs, so the page window reads as unloaded when
     * loading starts. Constructing an instance is enough to start loading.
     */
    init {
        refreshPlayRecordsIfNeeded(sdkContext)
        tryLoadCurrentPage()
    }

    /**
     * Runs SkipConfigUpdateJob on the IO dispatcher only when skipping is enabled and the album id
     * parses. Loading does not wait for this job.
     */
    private fun refreshPlayRecordsIfNeeded(sdkContext: SdkContext) {
        if (!sdkContext.skipEnable.value) {
            return
        }
        val albumId = albumId?.toLongOrNull() ?: return
        val repository = sdkContext.mediaSessionHost.preferenceStore
        repository.sdkContext.scope.launch(Dispatchers.IO) {
            SkipConfigUpdateJob(repository, albumId).run()
        }
    }

    override fun getLogTag(): String = TAG

    override fun getPlaylistType(): String? = album?.mediaId

    override fun getPlaylistId(): String = "vnd.android.cursor.item/album"

    override fun getShuffleState(): Boolean? = album?.isRecordsDesc

    override fun supportsRepeat(): Boolean = album?.isSubscribed == true

    override fun isGroupPlaylist(): Boolean = true

    override fun getGroupKey(): String? = album?.cover?.maxCover

    override fun isAvailable(): Boolean {
        return !hasParent
    }

    override fun hasCurrentPage(): Boolean {
        return true
    }

    /**
     * This only starts the request. The page arrives later through PageLoadForwarder, so
     * LoadResult(true, false) is returned before any data exists.
     */
    override suspend fun fetchPage(): LoadResult {
        if (this.albumId.isNullOrBlank()) {
            throw IllegalArgumentException("album id is null or blank")
        }
        val albumId = this.albumId.toLongOrNull()
            ?: throw IllegalArgumentException("album id is illegal")
        // A missing or unparsable start track becomes 0, which selects the cloud play record path
        // below.
        val startTrackId = startTrackId?.toLongOrNull() ?: 0L
        val loadOptions = loadOptions
        if (startTrackId == 0L) {
            val forceFromBeginning = loadOptions?.forceFromStart == true
            logInfo("play by album id, force from start:$forceFromBeginning")
            fetchStartTrackIdByAlbum(albumId, forceFromBeginning)
        } else {
            val startProgress = refineProgress(albumId, startTrackId)
            PlaylistLoader.fetchAlbumTrackPlaylist(
                sdkContext,
                albumId,
                startTrackId,
                playSource,
                startProgress,
                order, PageLoadForwarder(this)
            )
        }
        return LoadResult(true, false)
    }

    /**
     * Uses the cloud record's position only when playFromTrackHistory is set and the record points
     * at startTrackId. For example, record (42, 30000) with startTrackId 42 gives 30000, while
     * startTrackId 7 gives startPosition, which may be null.
     */
    private fun refineProgress(
        albumId: Long,
        startTrackId: Long
    ): Long? {
        val options = loadOptions
        if (options?.playFromTrackHistory != true) {
            return startPosition
        }
        val cloudRecord = CloudRecordSource.resolvePlayRecord(
            sdkContext,
            albumId,
            playSource,
        ) ?: return startPosition
        val trackId = cloudRecord.first
        if (trackId != startTrackId) {
            return startPosition
        }
        logInfo("use track's cloud record position:${cloudRecord.second}")
        return cloudRecord.second
    }


    /**
     * With no record, or a record whose track is 0, this loads page 1 in the current order.
     * Otherwise it loads around the recorded track at the recorded position. isForced is passed on
     * as fromStart.
     */
    private fun fetchStartTrackIdByAlbum(albumId: Long, isForced: Boolean) {
        XSDKLog.d(TAG, "load start track from cloud")
        val cloudRecord = CloudRecordSource.resolvePlayRecord(
            sdkContext,
            albumId,
            playSource,
            fromStart = isForced
        )
        val startTrackId = cloudRecord?.first ?: 0L
        val startPosition = cloudRecord?.second ?: 0L
        // This local shadows the property, so the record's play source is used here, and it may be
        // null.
        val playSource = cloudRecord?.third
        if (startTrackId == 0L) {
            XSDKLog.d(TAG, "start track not found")
            PlaylistLoader.fetchPlaylistPage(
                sdkContext,
                albumId,
                1,
                order,
                PageLoadForwarder(this)
            )
            return
        }
        XSDKLog.d(TAG, "start track found:$startTrackId:$startPosition")

        PlaylistLoader.fetchAlbumTrackPlaylist(
            sdkContext,
            albumId,
            startTrackId,
            playSource,
            startPosition,
            order,
            PageLoadForwarder(this)
        )
    }

    /**
     * With totalPages 5, a maxPageNo of 5 stops forward loading. While both are still -1 before
     * the first page, this also reads as disabled.
     */
    override fun isLoadingEnabled(): Boolean {
        return maxPageNo < totalPages
    }

    override fun isRefreshEnabled(): Boolean {
        return minPageNo > 1
    }

    override fun defaultNextResult(): LoadResult {
        // Before the first page, this retries the initial load instead of requesting page 0.
        if (maxPageNo < 0) {
            tryLoadCurrentPage()
            return LoadResult(false, false)
        }
        if (!isLoadingEnabled()) {
            return LoadResult(false, false)
        }
        PlaylistLoader.fetchPlaylistPage(
            sdkContext,
            albumId?.toLongOrNull() ?: throw IllegalArgumentException("album id is illegal"),
            maxPageNo + 1,
            order,
            PageLoadForwarder(this)
        )
        return LoadResult(true, false)
    }

    override fun defaultPreviousResult(): LoadResult {
        // This is the same guard as in defaultNextResult; without it, minPageNo - 1 would request
        // page -2.
        if (minPageNo < 0) {
            tryLoadCurrentPage()
            return LoadResult(false, false)
        }
        if (!isRefreshEnabled()) {
            return LoadResult(false, false)
        }
        PlaylistLoader.fetchPlaylistPage(
            sdkContext,
            albumId?.toLongOrNull() ?: throw IllegalArgumentException("album id is illegal"),
            minPageNo - 1,
            order,
            PageLoadForwarder(this)
        )
        return LoadResult(true, false)
    }

    companion object {

        private const val TAG = "AlbumTrackPlaylist"

        /**
         * Merges one loaded page into the playlist while holding the playlist's monitor, so pages
         * from concurrent callbacks are applied one at a time.
         */
        @JvmStatic
        fun applyResult(playlist: AlbumTrackPlaylist, result: SmartApiItemResult<SmartApiTrack?>?, expectTrackId: Long?, expectSeek: Long?) {
            synchronized(playlist) {
                // Null results and page numbers below 1 are ignored without changing any state.
                if (result == null || result.pageNo < 1) {
                    return
                }
                if (result.items == null) {
                    // An empty album with nothing loaded yet fails with ResourceNotFoundException.
                    // Once pages exist, it only sets totalPages to 0, which turns forward loading
                    // off.
                    if (result.total == 0) {
                        XSDKLog.e(TAG, "album is removed")
                        if (playlist.totalPages < 0) {
                            throw ResourceNotFoundException("没有可以播放的声音")
                        } else {
                            playlist.totalPages = 0
                        }
                        return
                    }
                    XSDKLog.e(TAG, "tracks in album response is null")
                }
                val items = ArrayList(result.items.orEmpty().filterNotNull())
                val album = result.album
                album?.playSource = playlist.playSource
                album?.fromAssistant = playlist.fromAssistant
                if (album != null) {
                    playlist.album = album
                }
                val dupCount = items.size
                // Drops tracks already in the list, compared by equals, so overlapping pages do
                // not repeat tracks.
                items.removeAll(playlist.items)
                val deduplicatedCount = items.size
                if (deduplicatedCount != dupCount) {
                    playlist.logError("${dupCount - deduplicatedCount} duplicated items has been removed")
                }

                items.forEach {
                    if (it.playSource.isNullOrBlank() && !playlist.playSource.isNullOrBlank()) {
                        it.playSource = playlist.playSource
                    }
                    it.contextAlbumId = playlist.albumId
                    it.fromAssistant = playlist.fromAssistant
                }

                if (album != null) {
                    if (album.isRecordsDesc) {
                        val total = result.total
                        if (playlist.sdkContext.accountInfo.recordsDescSetting.value == true && total > 0) {
                            items.forEach {
                                // Flips the numbering for reversed albums when the account setting
                                // is on. For example, with total 10, orderNum 0 becomes 9 and 9
                                // becomes 0.
                                it.orderNum = total - it.orderNum - 1
                            }
                        }
                    }
                }

                when {
                    // On the first page, this seeds the window and the list, selects the anchor
                    // track, and then either restores playback or replaces the parent.
                    playlist.totalPages < 0 -> {
                        playlist.totalPages = result.pages
                        playlist.minPageNo = result.pageNo
                        playlist.maxPageNo = result.pageNo
                        playlist.items.clear()
                        playlist.items.addAll(items)

                        // A list built by a reorder anchors on the parent's current track and
                        // falls back to expectTrackId. Any other list uses expectTrackId.
                        val defaultSeekTrackId = if (playlist.hasParent) {
                            (playlist.parentPlaylist?.getCurrentItem() as? SmartApiTrack)?.id ?: expectTrackId
                        } else {
                            expectTrackId
                        }
                        playlist.logInfo("anchor:${defaultSeekTrackId}")

                        var seekTrackPosition = playlist.items.indexOfFirst {
                            defaultSeekTrackId != null && (it as? SmartApiTrack)?.id == defaultSeekTrackId
                        }
                        if (playlist.hasParent && seekTrackPosition < 0) {
                            // cause is true only when both ids exist and differ, and in that case
                            // the parent reloads again in this order. Either way, this list
                            // returns without selecting, restoring or refreshing.
                            val cause = defaultSeekTrackId?.let { expectTrackId?.takeIf { defaultSeekTrackId != it } } != null
                            playlist.logError("通过播放列表变更创建，但找不到锚点, cause:$cause")
                            if (cause) {
                                playlist.parentPlaylist?.reloadWithOrder(playlist.order, null)
                            }
                            return
                        }
                        // Without a parent, a missing or null anchor falls back to the first
                        // track.
                        seekTrackPosition = seekTrackPosition.coerceAtLeast(0)

                        playlist.selectIndex(seekTrackPosition)

                        // Takes the parent and clears the field in one step; hasParent keeps its
                        // value.
                        val restorePlayer = playlist.parentPlaylist?.also { playlist.parentPlaylist = null }
                        if (restorePlayer == null) {
                            playlist.logInfo("初始化播放列表:${result.pageNo}/${result.pages},${playlist.getCurrentIndex()}")
                            val callback = playlist.callback as PlayerListManagerBase
                            // With no parent this is the initial load, so playback is restored on
                            // a secondary thread with expectSeek.
                            ensureSecondaryThread {
                                PlaylistRestoreAction(callback, playlist, expectSeek)()
                            }
                        } else {
                            playlist.logInfo("修改播放列表:${result.pageNo}/${result.pages},${playlist.getCurrentIndex()}")
                            (playlist.callback as PlayerListManagerBase).replacePlayList(restorePlayer, playlist)
                        }
                    }
                    // A later page is appended. Reselecting the previous current item keeps the
                    // same track selected, so for example index 5 stays 5.
                    result.pageNo > playlist.maxPageNo -> {
                        playlist.maxPageNo = result.pageNo
                        val currentItem = playlist.getCurrentItem()
                        playlist.items.addAll(items)
                        playlist.selectIndex(playlist.items.indexOf(currentItem))
                        playlist.logInfo("${result.pageNo}/${result.pages},加在后面:${items.size},${playlist.getCurrentIndex()}")
                    }
                    // A page inside [minPageNo, maxPageNo] was already merged, so it is only
                    // logged.
                    result.pageNo >= playlist.minPageNo -> {
                        playlist.logInfo("无效页码：${result.pageNo},[${playlist.minPageNo}-${playlist.maxPageNo}]")
                    }
                    else -> {
                        // An earlier page is prepended. Reselecting shifts the index by the page
                        // size, so for example 20 new items move index 5 to 25.
                        playlist.minPageNo = result.pageNo
                        val currentItem = playlist.getCurrentItem()
                        playlist.items.addAll(0, items)
                        playlist.selectIndex(playlist.items.indexOf(currentItem))
                        playlist.logInfo("${result.pageNo}/${result.pages},放在前面:${items.size},${playlist.getCurrentIndex()}")
                    }
                }
                // Every merge that reaches this point, including the first page, also schedules a
                // refresh action on a secondary thread.
                val callback = playlist.callback as PlayerListManagerBase
                ensureSecondaryThread {
                    PlaylistRefreshAction(callback, playlist)()
                }
            }
        }
    }

    /**
     * Reads an album id from the argument parsed as a URI, and a parse failure ends the call
     * silently. Subscription state is refreshed only when no new album id is found or it matches
     * this album. When logged out, the album is marked unsubscribed and the change is reported.
     * Album details are then re-requested into AlbumRefreshCallback. Errors on this path are
     * swallowed.
     */
    override fun onSourceChanged(accessToken: String?) {
        val sdkContext = sdkContext
        val newAlbumId: String?
        try {
            newAlbumId = accessToken?.let { Uri.parse(it) }?.let { it.albumId }
        } catch (e: Exception) {
            return
        }
        val oldAlbumId = albumId
        if (newAlbumId.isNullOrBlank() || newAlbumId == oldAlbumId) {
            XSDKLog.i(TAG, "refresh subscribe info")
            try {
                if (!sdkContext.deviceInfo.isLoggedIn()) {
                    album?.isSubscribed = false
                    if (album != null) {
                        val callback = callback as PlayerListManagerBase
                        callback.onPlayListChanged(this)
                    }
                }
                sdkContext.sessionConfig.api.getAlbumById(oldAlbumId.toString())
                    ?.enqueue(AlbumRefreshCallback(this, 2))
            } catch (e: Exception) {
            }
        }
    }

    @Synchronized
    override fun rejectSetPlayOrder(receiver: ResultReceiver?) {
        // Toggles between ASC and DESC and rebuilds the list in the new order.
        reloadWithOrder(if (order == SortOrder.ASC) SortOrder.DESC else SortOrder.ASC, receiver)
    }

    fun reloadWithOrder(newOrder: SortOrder, receiver: ResultReceiver?) {
        // A released playlist is not rebuilt.
        if (released) return
        // A current track is needed to anchor the rebuilt list; without one, nothing happens.
        val currentTrack = getCurrentItem() as? SmartApiTrack ?: return

        // The new list is not stored here. Its constructor starts loading, and applyResult later
        // swaps it in for this list through replacePlayList. Its loadOptions are null, so the
        // forced-start and history options do not carry over.
        AlbumTrackPlaylist(
            sdkContext,
            albumId,
            currentTrack.id.toString(),
            newOrder,
            playSource,
            callback,
            this,
            startPosition,
            fromAssistant,
            sourceName,
            receiver,
            null
        )
    }

    /** Where PlaylistLoader's page callbacks (PageLoadForwarder) land. */
    fun onPageLoad(result: SmartApiItemResult<SmartApiTrack?>?, expectTrackId: Long?, expectSeek: Long?) {
        applyResult(this, result, expectTrackId, expectSeek)
    }

    @Synchronized
    override fun onReleased() {
        // On release, the list is marked released, so reloadWithOrder builds no replacement.
        released = true
    }

}
