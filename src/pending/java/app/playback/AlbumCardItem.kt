/*
 * Abstract paged playlist for a card-style media id: the media kind decides getPlaylistId, and the
 * raw id string serves as the playlist type. It reads the album of the current track and fetches
 * that album's subscribe state when the index changes and the user is logged in. The cached state
 * then decides supportsRepeat. Source-change notices reach the callback only for the current
 * album. Construction also clears the browse cache and, when a playlist holder is given, starts a
 * background job that only logs problems.
 */
package app.playback

import android.net.Uri
import android.os.IBinder
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiTrack
import com.ximalaya.ting.android.car.sdk.request.scripts.getAlbumId
import com.ximalaya.ting.android.car.sdk.request.scripts.getMediaKind
import com.ximalaya.ting.android.car.sdk.utils.RemotePlaylistHolder
import com.ximalaya.ting.android.car.sdk.utils.secondary
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

abstract class AlbumCardItem(sdkContext: SdkContext, mediaId: Uri, callback: PlayerListManagerBase,
    playlistHolder: RemotePlaylistHolder?, val title: String?, val albumId: Long?, sourceName: String?) :
    PagedPlaylistLoader(sdkContext, callback, sourceName)
{
    private val mediaKind = getMediaKind(mediaId)
    private val mediaId = mediaId
    private val playlistHolder: IBinder? = playlistHolder?.getPlaylistHolder()
    /**
     * Created only when a holder binder exists; every throwable is caught and logged, so the
     * deferred finishes normally.
     */
    private val playlistDeferred: Deferred<Unit>? = this.playlistHolder?.let { holder ->
        scope.async(Dispatchers.IO) {
            try {
                val result = emptyBundle()
                result.getString("exception")?.also { value ->
                    logError("Request exception $value")
                }
                result.getString("activity_exception")?.also { value ->
                    logError("Request activity_exception $value")
                }
                result.getString("owner_exception")?.also { value ->
                    logError("Request owner_exception $value")
                }
                val response = result.getStringArrayList("response")
                if (response == null) {
                    logError("Request response null")
                }
            } catch (e: Throwable) {
                logError("Request failed: ${e.stackTraceToString()}")
            }
        }
    }

    init {
        scope.launch(Dispatchers.secondary) {
            sdkContext.mediaSessionHost.clearBrowseCache("com.ximalaya.ting.android.car")
            log("clear all browse")
        }
    }

    fun currentAlbumId(): Long? {
        try {
            // Null when the index is out of range or the item is not a SmartApiTrack.
            val track = items.getOrNull(currentIndex) as? SmartApiTrack
            return track?.albumId
        } catch (e: Exception) {
            return null
        }
    }

    override fun getCurrentIndex(): Int = currentIndex

    override fun setCurrentIndex(index: Int) {
        // The base index update runs first so currentAlbumId reads the new track.
        super.setCurrentIndex(index)
        try {
            val albumId = currentAlbumId() ?: return
            val playInfoCache = sdkContext.mediaSessionHost.playInfoCache
            val context = playInfoCache.sdkContext
            // Fetch the subscribe state only when it is not cached yet and the user is logged in
            if (playInfoCache.subscribedCache.get(albumId) == null && context.accountManager.isLoggedIn()) {
                val ids = albumId.toString()
                context.requestManager.albumApi.subscribeStatus(ids)
                    ?.enqueue(SubscribeStatusCallback(albumId, playInfoCache))
            }
        } catch (e: Exception) {
            logError("trigger play album failed:${e.stackTraceToString()}")
        }
    }

    override fun isGroupPlaylist(): Boolean {
        return true
    }

    override fun onSourceChanged(sourceName: String?) {
        try {
            val id = currentAlbumId() ?: return
            // A null source notifies unconditionally, provided a current album exists.
            if (sourceName == null) {
                (callback as PlayerListManagerBase).onPlayListChanged(this)
                return
            }
            val notifyId = Uri.parse(sourceName).getAlbumId()?.toLongOrNull() ?: return
            // For example, current album 42 and a source whose album id parses to 7 gives no
            // notification; an id that does not parse also returns early.
            if (id != notifyId) {
                return
            }
            (callback as PlayerListManagerBase).onPlayListChanged(this)
        } catch (e: Exception) {
            logError("notify subscribe failed:${e.stackTraceToString()}")
        }
    }

    override fun getPlaylistId(): String {
        return when (mediaKind) {
            "tracks_column" -> "com.ximalaya.ting.android.car/tracks-column"
            "tracks_list" -> "com.ximalaya.ting.android.car/tracks-list"
            "personal_radio" -> "com.ximalaya.ting.android.car/personal-radio"
            else -> "com.ximalaya.ting.android.car/card"
        }
    }

    override fun getPlaylistType(): String {
        return mediaId.toString()
    }

    override fun supportsRepeat(): Boolean {
        val albumId = currentAlbumId() ?: return false
        // Repeat is allowed only when the current album is cached as subscribed; no track, no
        // album or no cached value gives false.
        return sdkContext.mediaSessionHost.playInfoCache.subscribedCache.get(albumId) ?: false
    }
}
