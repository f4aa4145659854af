package app.playback

import android.net.Uri
import com.ximalaya.ting.android.car.sdk.player.playlist.ResourceNotFoundException
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiTrack
import com.ximalaya.ting.android.car.sdk.request.scripts.cardId
import com.ximalaya.ting.android.car.sdk.request.scripts.cardSegmentId
import com.ximalaya.ting.android.car.sdk.request.scripts.mediaKind
import com.ximalaya.ting.android.car.sdk.request.scripts.personalRadioId
import com.ximalaya.ting.android.car.sdk.request.scripts.personalRadioType
import com.ximalaya.ting.android.car.sdk.request.scripts.trackColumnId
import com.ximalaya.ting.android.car.sdk.utils.PlaylistBinder
import com.ximalaya.ting.android.car.sdk.utils.RemotePlaylistHolder
import com.ximalaya.ting.android.car.sdk.utils.ensureSecondaryThread
import kotlin.jvm.internal.Ref

/**
 * A fixed list of tracks played on demand (a card, a personal radio, a tracks list or column): the tracks the
 * caller handed over in [playlist], else the [trackIds] asked by id, else the ones the [mediaId]'s card, column (its
 * first page) or personal radio holds. It starts at [initialTrackMediaId] (the first track when it is missing) from [startPosition].
 */
internal class PlayListLoader(
    sdkContext: SdkContext,
    uri: Uri,
    callback: PlayListCallback,
    playlist: RemotePlaylistHolder?,
    private val initialTrackMediaId: String?,
    startPosition: Long?,
    parentMediaUri: String,
    val trackIds: List<Long>? = null,
) : PagedPlaylistLoader(sdkContext, callback, parentMediaUri) {

    /** The list's media id (tracks_list, tracks_column, card or personal_radio). */
    val mediaId: Uri = uri

    /** The binder of the tracks the caller handed over, to tell a list built from the same tracks. */
    val playlistHolder = playlist?.playlistHolder

    /** Where the start track begins, in ms. */
    val resumePoint: Long? = startPosition

    /** The ids of the tracks the list was asked for; device routing adds its peer's ids. */
    val tracks: MutableList<IdInstanceHolder> by lazy(TrackIdListProvider(this))

    init {
        tryLoadCurrentPage()
    }

    fun currentTrackId(): Long? = (getCurrentItem() as? SmartApiTrack)?.id

    /** The list's content type, as the session's metadata and a later playlist_type name it. */
    override fun getPlaylistId(): String = when (mediaId.mediaKind) {
        "card" -> "com.ximalaya.ting.android.car/card"
        "personal_radio" -> "com.ximalaya.ting.android.car/personal-radio"
        else -> "com.ximalaya.ting.android.car/tracks-list"
    }

    override fun getPlaylistType(): String = mediaId.toString()

    override fun getLogTag(): String = "PlayListLoader"

    override fun hasCurrentPage(): Boolean = true

    /** The whole list comes in one load: there is no page before or after it. */
    override fun shouldLoadNext(): Boolean = false

    override fun shouldLoadPrevious(): Boolean = false

    override suspend fun fetchPage(): LoadResult {
        val loaded = Ref.ObjectRef<List<PlayableItem>>()
        loaded.element = loadTracks()
        if (loaded.element.isEmpty()) throw ResourceNotFoundException("没有可以播放的声音")
        val index = loaded.element.indexOfFirst { it.convertToMediaItem(null).mediaId == initialTrackMediaId }
        ensureSecondaryThread { PlaylistUpdateTask(this, loaded, index).run() }
        return LoadResult(true, false)
    }

    private fun loadTracks(): List<PlayableItem> {
        playlistHolder?.let { holder -> return PlaylistBinder.readList(holder).filterIsInstance<PlayableItem>() }
        val api = sdkContext.sessionConfig.api
        if (!trackIds.isNullOrEmpty()) {
            val found = api.getTracksByIds(trackIds.joinToString(",")).execute().body() ?: return emptyList()
            return trackIds.mapNotNull { found[it.toString()] }
        }
        return when (mediaId.mediaKind) {
            "card" -> {
                val cardId = mediaId.cardId?.toLongOrNull() ?: return emptyList()
                api.getCardContent(cardId, mediaId.cardSegmentId?.toLongOrNull(), null, null, null, null, null)
                    .execute().body()?.trackList.orEmpty()
            }
            "tracks_column" -> {
                val columnId = mediaId.trackColumnId?.toLongOrNull() ?: return emptyList()
                api.getColumnTracks(columnId, null, null, 1, 20).execute().body()?.items.orEmpty().filterNotNull()
            }
            "personal_radio" -> {
                val radioId = mediaId.personalRadioId?.toLongOrNull() ?: return emptyList()
                api.getPersonalRadioTracks(radioId, mediaId.personalRadioType?.toIntOrNull() ?: 0, null)
                    .execute().body().orEmpty().mapNotNull { it?.track }
            }
            else -> emptyList()
        }
    }
}
