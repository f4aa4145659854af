/*
 * Decides which playlist the player uses. It keeps the active list in playList and can hold a
 * second list in backPlaylistHolder that loads behind it. Album and card requests first check
 * whether the active list already covers the request; if it does, the code selects an index and
 * calls prepareCurrent, and if not it builds an AlbumTrackPlaylist or PlayListLoader. The new list
 * is installed through setPlayList, or through setBackPlaylist when isPlayingBack is set.
 * Installing a list cancels the previous list's job, playJob and any back holder. Load failures
 * are handled according to which list failed: the active one, an album refresh of it, or the back
 * one.
 */
package app.playback

import android.net.Uri
import android.os.ResultReceiver
import android.util.Log
import androidx.core.os.bundleOf
import com.ximalaya.ting.android.car.sdk.obfuscation.PlayerHost
import com.ximalaya.ting.android.car.sdk.obfuscation.PlayerWrapper
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiAlbum
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiTrack
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.script.successBundle
import com.ximalaya.ting.android.car.sdk.script.sendError
import com.ximalaya.ting.android.car.sdk.script.sendSuccess
import com.ximalaya.ting.android.car.sdk.utils.BooleanKVCache
import com.ximalaya.ting.android.car.sdk.utils.MediaIdUtils
import com.ximalaya.ting.android.car.sdk.utils.RemotePlaylistHolder
import com.ximalaya.ting.android.car.sdk.utils.XSDKLog
import com.ximalaya.ting.android.car.sdk.utils.ensureSecondaryThread
import com.ximalaya.ting.android.car.sdk.utils.secondary
import java.util.Random
import kotlin.jvm.Synchronized
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.job
import kotlinx.coroutines.launch

internal abstract class PlayerListManagerBase(
        override val playerBridge: PlayerHost,
        val callback: PlayerHost
) : PlayListCallback, PlayerComponent {

    val player = playerBridge

    val playerContext = playerBridge.sdkContext

    /**
     * Cancelled by setPlayList and setBackPlaylist; while it is active, hasPlayList reports true
     * even when playList is null.
     */
    var playJob: Job? = null

    /**
     * Read and written through BooleanKVCache on playerContext.mmkv under "is_random", defaulting
     * to false; isShuffleEnabled also requires an AlbumTrackPlaylist.
     */
    var isRandom by BooleanKVCache(playerContext.mmkv, "is_random", false)
    var isRepeatOne by BooleanKVCache(playerContext.mmkv, "is_repeat_one", false)

    init {
        // Launched once during construction on the secondary dispatcher in the SDK scope, with
        // this manager passed in.
        playerContext.scope.launch(Dispatchers.secondary, block = StateObserverCoroutine(this))
    }

    /**
     * Replaced only through setBackPlaylist, which cancels the previous holder and answers its
     * receiver before the field changes.
     */
    var backPlaylistHolder: BackPlaylistHolder? = null
    var loadState: BreakPointItem? = null

    fun logDebug(message: String) {
        XSDKLog.d("PlayerListManager", message)
    }

    /**
     * Only "asc" or "desc" that differs from the current order value is forwarded to
     * rejectSetPlayOrder along with the callback. For example, with the current order "asc",
     * s="desc" is forwarded and s="asc" gets error -1. Null or any other string also gets error
     * -1.
     */
    fun setOrder(s: String?, callback: ResultReceiver?) {
        XSDKLog.i("PlayerListManager", "set order: $s, has callback: ${callback != null}")
        if (s == "asc" || s == "desc") {
            if (playList?.order?.value != s) {
                playList?.rejectSetPlayOrder(callback)
                return
            }
        }
        callback?.sendError(errorBundle(-1, "already in order:$s"))
    }

    fun playAlbum(
        id: String?,
        trackId: String?,
        playSource: String?,
        position: Long? = null,
        order: SortOrder? = null,
        hasParent: Boolean,
        sourceImage: String?,
        sourceTitle: String?,
        isPlayingBack: Boolean,
        receiver: ResultReceiver?,
        isLoadingEnabled: Boolean,
        isRefreshEnabled: Boolean
    ) {
        // A null or blank id only reports an error through setError; no list is built and the
        // receiver is not answered.
        if (id.isNullOrBlank()) {
            setError(SdkError(-1, "获取专辑ID失败"))
            return
        }

        val originPlayList = playList

        // Example: the active list is album "12" in ASC order. A request for "12" with order null
        // or ASC counts as the same album; a request with DESC does not, so a new list is built.
        val isSameAlbum = originPlayList is AlbumTrackPlaylist
                && originPlayList.albumId == id
                && (order == null || order == originPlayList.order)

        // The same album with no track requested never rebuilds the list. At BUFFERING or later,
        // clearing the stop mask lets playback go on; below that, the current item is retried. The
        // receiver is answered only when isPlayingBack is set.
        if (isSameAlbum && trackId.isNullOrBlank()) {
            XSDKLog.i("PlayerListManager", "点播专辑，当前已经是本专辑")
            val player = playerBridge
            if (player.playerWrapper.playbackState >= PlaybackState.BUFFERING) {
                player.flagsBus.removeFlags(PlayPauseFlagsBus.MASK_PLAYER_STOP)
            } else {
                retryCurrentItem()
            }
            if (isPlayingBack) {
                runOnSecondary(receiver)
            }
            return
        }

        // A missing parent id also counts as coming from a tracks list
        val isPlaylistLoader = originPlayList is PlayListLoader
                && (sourceImage == null
                || sourceImage == "com.ximalaya.ting.android.car/card"
                || sourceImage == "com.ximalaya.ting.android.car/tracks-list"
                || sourceImage == "com.ximalaya.ting.android.car/personal-radio")

        // Searches the active items for a SmartApiTrack whose id string equals trackId and whose
        // playSource matches, unless hasParent waives that check. A null trackId never matches, so
        // the code goes on to build a new list.
        if (isSameAlbum || isPlaylistLoader) {
            val tracksIndex = originPlayList?.items?.indexOfFirst {
                it is SmartApiTrack && it.id.toString() == trackId
                        && (it.playSource == playSource || hasParent)
            } ?: -1

            if (tracksIndex >= 0) {
                originPlayList!!.selectIndex(tracksIndex)
                // A null position reaches prepareCurrent, which starts at 0.
                prepareCurrent(position)

                XSDKLog.i("PlayerListManager", "在现有播放列表中找到")
                if (isPlayingBack) {
                    runOnSecondary(receiver)
                }

                if (originPlayList is AlbumTrackPlaylist) {
                    // An album list not yet marked as coming from the assistant is updated in the
                    // background when the request has a parent.
                    if (!originPlayList.fromAssistant && hasParent) {
                        playerContext.scope.launch(
                            Dispatchers.secondary,
                            block = AssistantFlagCoroutine(this, originPlayList)
                        )
                    }
                }

                // A loader list hit from a request with a parent gets its tracks refreshed in the
                // background; the current selection is kept.
                if (originPlayList is PlayListLoader && hasParent) {
                    playerContext.scope.launch(
                        Dispatchers.secondary,
                        block = RefreshTracksCoroutine(this, originPlayList)
                    )
                }
                return
            }
        }

        // An explicit order wins. Otherwise, the same album keeps its current order; this is
        // reached when trackId was given but not found. Any other album starts in ASC.
        val playSeq = order ?: if (originPlayList is AlbumTrackPlaylist && originPlayList.albumId == id) {
            XSDKLog.i("PlayerListManager", "沿用当前专辑播放顺序: ${originPlayList.order}")
            originPlayList.order
        } else SortOrder.ASC

        val albumTracksPlaylist = AlbumTrackPlaylist(playerContext, id, trackId, playSeq, playSource, this,
            startPosition = position, fromAssistant = hasParent, sourceName = sourceTitle,
            loadOptions = LoadOptions(isLoadingEnabled, isRefreshEnabled))

        // A back request wraps the new list together with the receiver. The active list is left in
        // place, and setBackPlaylist answers the receiver of any previous holder with code 3.
        if (isPlayingBack) {
            setBackPlaylist(BackPlaylistHolder(albumTracksPlaylist, receiver))
        } else {
            setPlayList(albumTracksPlaylist)
        }
    }

    /**
     * Replies success with a null payload on the secondary thread; a null receiver means nothing
     * is sent.
     */
    fun runOnSecondary(receiver: ResultReceiver?) {
        ensureSecondaryThread {
            receiver?.sendSuccess(successBundle(null))
        }
    }

    override fun onPlayListChanged(playList: PlaylistBase) {
        // Changes from any list other than the active one, such as the back list, do not force a
        // session refresh.
        if (this.playList != playList) return
        callback.sessionCallback.requestRefreshForced()
    }

    /** A list that selected its item by itself (a radio on its live programme) starts playing it. */
    override fun onPlaylistReady(playList: PlaylistBase) = PlaylistRestoreAction(this, playList, null)()

    /**
     * Logs only when a holder exists, but always calls setBackPlaylist(null), so playJob is
     * cancelled even when there is no holder.
     */
    fun cleanBackPlaylist() {
        if (backPlaylistHolder != null) {
            XSDKLog.i("PlayerListManager", "cleanBackPlaylist")
        }
        setBackPlaylist(null)
    }

    /**
     * The old holder is cancelled under its own lock, and only while isCanceled is false. This
     * way, this path and the back-list branch of onLoadCurrentPageFailed answer its receiver once
     * between them: code 3 with an empty bundle here. An exception from send is logged and not
     * rethrown.
     */
    fun setBackPlaylist(holder: BackPlaylistHolder?) {
        playJob?.cancel()
        backPlaylistHolder?.let { oldHolder ->
            synchronized(oldHolder) {
                if (!oldHolder.isCanceled) {
                    oldHolder.isCanceled = true
                    XSDKLog.i("BackPlaylistHolder", "canceled")
                    val oldList = oldHolder.playlist
                    XSDKLog.d(oldList.getLogTag(), "播放列表取消")
                    oldList.job.cancel()
                    try {
                        oldHolder.receiver?.send(3, bundleOf())
                    } catch (e: Throwable) {
                        XSDKLog.e("BackPlaylistHolder", Log.getStackTraceString(e))
                    }
                }
            }
        }

        // The flag changes only when a holder appears or disappears: null to holder adds
        // FLAG_INTERRUPT, holder to null removes it, and holder to holder leaves it alone. Nothing
        // changes while flagsFrozen is true.
        if ((backPlaylistHolder != null) != (holder != null) && !playerContext.accountInfo.flagsFrozen.value) {
            if (holder != null) {
                playerBridge.flagsBus.addFlags(PlayPauseFlagsBus.FLAG_INTERRUPT)
            } else {
                playerBridge.flagsBus.removeFlags(PlayPauseFlagsBus.FLAG_INTERRUPT)
            }
        }
        backPlaylistHolder = holder
    }

    /**
     * Holds the instance lock so that the check and the swap happen together. If oldPlayList is no
     * longer active, the new list's receiver gets -16 "expired". Either way the receiver is
     * cleared after its single reply. On success, PlayerInitAction runs at once on the secondary
     * dispatcher.
     */
    @Synchronized
    fun replacePlayList(oldPlayList: PagedPlaylistLoader, newPlayList: PlaylistBase) {
        if (playList != oldPlayList) {
            XSDKLog.d("PlayerListManager", "expired playlist")
            newPlayList.resultReceiver?.sendError(errorBundle(-16, "expired"))
            newPlayList.resultReceiver = null
            return
        }
        newPlayList.resultReceiver?.sendSuccess(successBundle(null))
        newPlayList.resultReceiver = null
        setPlayList(newPlayList)
        with(callback) {
            sdkContext.scope.launch(Dispatchers.secondary.immediate) { PlayerInitAction(this@with).invoke() }
        }
    }

    /**
     * Looks at both the active list and the back list. Only an AiContextSession whose track id
     * equals the argument and whose nullable active is true counts; every other list type gives
     * false.
     */
    fun isPlayingAlbumId(albumId: Long): Boolean {
        val currPlaylist = playList
        val backList = backPlaylistHolder?.playlist

        if (currPlaylist is AiContextSession) {
            if (currPlaylist.track.id == albumId && currPlaylist.active == true) {
                return true
            }
        }

        if (backList is AiContextSession) {
            if (backList.track.id == albumId && backList.active == true) {
                return true
            }
        }

        return false
    }

    override fun onLoadCurrentPageFailed(playList: PlaylistBase, code: Int, message: String): Boolean {
        // The failed list's receiver is answered and cleared before routing, so whichever branch
        // follows, it gets exactly one error reply.
        playList.resultReceiver?.sendError(errorBundle(code, message))
        playList.resultReceiver = null
        val currPlaylist = this.playList
        val backHolder = this.backPlaylistHolder
        if (currPlaylist == playList) {
            setError(SdkError(code, message))
            return false
        } else {
            // An album list whose parent is the active list is cancelled, and a refresh is
            // launched. typeId stays null when albumId is not numeric, for example "abc".
            if (playList is AlbumTrackPlaylist && currPlaylist == playList.parentPlaylist) {
                XSDKLog.e("PlayerListManager", "refresh album playlist failed")
                XSDKLog.d(playList.getLogTag(), "播放列表取消")
                playList.job.cancel()
                val albumIdLong = playList.albumId?.toLongOrNull()
                var typeId: String? = null
                if (albumIdLong != null) {
                    typeId = SmartApiAlbum.getMediaId(albumIdLong, playList.playSource, playList.fromAssistant)
                }
                playerContext.scope.launch(Dispatchers.secondary.immediate, block = RefreshAlbumCoroutine(this, typeId))
                return false
            } else if (playList == backHolder?.playlist) {
                val bundle = errorBundle(code, message)
                synchronized(backHolder!!) {
                    if (!backHolder.isCanceled) {
                        backHolder.isCanceled = true
                        XSDKLog.i("BackPlaylistHolder", "error")
                        val backList = backHolder.playlist
                        XSDKLog.d(backList.getLogTag(), "播放列表取消")
                        backList.job.cancel()
                        try {
                            backHolder.receiver?.send(1, bundle)
                        } catch (e: Throwable) {
                            XSDKLog.e("BackPlaylistHolder", Log.getStackTraceString(e))
                        }
                    }
                }
                // MASK_START is added first. cleanBackPlaylist then removes FLAG_INTERRUPT,
                // because the holder goes to null, and skips a second reply because isCanceled is
                // already set.
                if (!playerContext.accountInfo.flagsFrozen.value) {
                    playerBridge.flagsBus.addFlags(PlayPauseFlagsBus.MASK_START)
                }
                cleanBackPlaylist()
                return true
            } else {
                return false
            }
        }
    }

    /**
     * Order matters: the old list's job and playJob are cancelled, and the back holder is cleared
     * before the new list is assigned. When the list is null or available, the wrapper's play
     * session scope is cancelled, its error cleared, and playback state value 2 reported. The
     * manager error is always cleared.
     */
    fun setPlayList(playlist: PlaylistBase?) {
        this.playList?.let { XSDKLog.d(it.getLogTag(), "播放列表取消"); it.job.cancel() }
        playJob?.cancel()
        cleanBackPlaylist()
        playList = playlist
        if (playlist == null || playlist.isAvailable()) {
            val player = playerBridge.playerWrapper
            player.playSession?.scope?.cancel()
            player.setError(null)
            PlayerWrapper.reportPlaybackState(playerBridge.playerWrapper, 2)
        }
        setError(null)
    }

    /**
     * Written only inside this class, through setPlayList.
     */
    var playList: PlaylistBase? = null
        private set

    fun currentTrack(): PlayableItem? {
        return playList?.getCurrentItem()
    }

    val UNSET_ALBUM_ID = -1000000L

    fun hasPlayList(): Boolean {
        return playJob?.isActive == true || playList != null
    }

    fun isShuffleEnabled(): Boolean {
        return playList is AlbumTrackPlaylist && isRandom == true
    }

    /**
     * Works only on an AlbumTrackPlaylist that has items. With 5 items the index is drawn from 0
     * to 4, and playback is prepared only if selectIndex accepts it.
     */
    fun playRandomTrack() {
        val tracksPlaylist = playList as? AlbumTrackPlaylist ?: return
        val listSize = tracksPlaylist.items.count()

        if (listSize > 0) {
            val randomPosition = Random().nextInt(listSize)
            if (playList?.selectIndex(randomPosition) == true) {
                prepareCurrent()
            }
        }
    }

    /**
     * A paged loader with no current item has its stored error read under the sdkErrors lock and
     * cleared before reloading. If no load starts and there was an error, the error replay runs
     * once, guarded by currentLoadPending. Otherwise, a track that differs from the wrapper's is
     * prepared fresh, and the same track is re-prepared in the wrapper.
     */
    fun retryCurrentItem() {
        XSDKLog.i("PlayerListManager", "retryPlayCurrentItem")
        val currentTrack = currentTrack()
        val playList = this.playList
        if (currentTrack == null && playList is PagedPlaylistLoader) {
            val error = synchronized(sdkErrors) { sdkErrors[this] as SdkError? }
            setError(null)
            if (!playList.tryLoadCurrentPage() && error != null) {
                XSDKLog.d(playList.getLogTag(), "replayLoadingAndError 1")
                if (!playList.currentLoadPending) {
                    playList.currentLoadPending = true
                    playList.scope.launch(Dispatchers.secondary) { ReplayLoadingError(playList, error).run() }
                }
            }
        } else if (currentTrack != playerBridge.playerWrapper.currentTrack) {
            prepareCurrent()
        } else {
            playerBridge.playerWrapper.setError(null)
            playerBridge.playerWrapper.prepareTrack(false)
        }
    }

    /**
     * Returns quietly when there is no list or no current item. The scope is a SupervisorJob child
     * of the SDK scope, so a failure here does not cancel the SDK scope, and cancelling the SDK
     * scope stops it. A null playTime means 0.
     */
    fun prepareCurrent(playTime: Long? = null) {
        val playlist = playList ?: return
        val newCurrentTrack = playlist.getCurrentItem() ?: return
        val stubPlayer = playerBridge.playerWrapper
        val scope = CoroutineScope(SupervisorJob(stubPlayer.sdkContext.scope.coroutineContext.job))
        scope.launch(Dispatchers.secondary.immediate, block = PreparePlaybackAction(
            stubPlayer, scope, newCurrentTrack, playlist, playTime ?: 0L))
    }

    /**
     * Returns true when the request was met inside the active loader, and false when a new list
     * was created.
     */
    fun playCard(
        mediaUri: Uri,
        backSession: RemotePlaylistHolder? = null,
        opTrack: String?,
        isPlayingBack: Boolean = false,
        receiver: ResultReceiver? = null,
        sourceTitle: String? = null,
        playTime: Long? = null
    ): Boolean {
        logDebug("play card: $mediaUri, remote list: ${backSession != null}, target track: $opTrack")
        val playList = this.playList

        if (playList !is PlayListLoader) {
            XSDKLog.d("PlayerListManager", "checkPlayingSameCard: currentPlayList is not tracks playlist")
        } else {
            val curCarId = playList.mediaId.toString()
            // The URI string is compared with the active loader's mediaId through
            // MediaIdUtils.equals, not by plain string equality.
            if (MediaIdUtils.equals(mediaUri.toString(), curCarId)) {
                logDebug("checkPlayingSameCard: same media is already playing, id: $mediaUri")
                // A null backSession, or one sharing the active list's holder, counts as the same
                // source; a different remote holder forces a new list.
                if (backSession?.playlistHolder in arrayOf(null, playList.playlistHolder)) {
                    if (opTrack.isNullOrBlank()) {
                        XSDKLog.i("PlayerListManager", "same card")
                        val player = playerBridge
                        if (player.playerWrapper.playbackState >= PlaybackState.BUFFERING) {
                            player.flagsBus.removeFlags(PlayPauseFlagsBus.MASK_PLAYER_STOP)
                        } else {
                            retryCurrentItem()
                        }
                        if (isPlayingBack) {
                            runOnSecondary(receiver)
                        }
                        return true
                    }
                    logDebug("checkPlayingSameCard: switch to target track: $opTrack")
                    // Each item is converted with convertToMediaItem(null), and its mediaId is
                    // compared with opTrack; an item that converts to null never matches.
                    val targetIndex = playList.items.indexOfFirst {
                        val mediaItem = it.convertToMediaItem(null)
                        mediaItem?.mediaId == opTrack
                    }

                    if (targetIndex >= 0) {
                        XSDKLog.i("PlayerListManager", "found target track in current tracks playlist")
                        playList.selectIndex(targetIndex)
                        prepareCurrent(playTime)

                        if (isPlayingBack) {
                            runOnSecondary(receiver)
                        }
                        return true
                    }

                    // A target that is not found drops through to building a new loader, which is
                    // given opTrack and playTime.
                    XSDKLog.i("PlayerListManager", "target track not found")
                } else {
                    XSDKLog.i("PlayerListManager", "with different cache")
                }
            }
        }

        // When no title is given, the URI string becomes the source name.
        val source = sourceTitle ?: mediaUri.toString()
        val newPlayList = PlayListLoader(playerContext, mediaUri, this, backSession, opTrack, playTime, source)

        if (isPlayingBack) {
            setBackPlaylist(BackPlaylistHolder(newPlayList, receiver))
        } else {
            setPlayList(newPlayList)
        }

        return false
    }

}
