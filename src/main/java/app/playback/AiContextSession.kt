package app.playback

import com.ximalaya.ting.android.car.sdk.player.playlist.ResourceNotFoundException
import com.ximalaya.ting.android.car.sdk.request.bean.AiRadioInternal
import com.ximalaya.ting.android.car.sdk.request.bean.AiRadioPartInternal

/**
 * The AI radio playlist PlayerListManager.playAiRadio builds: the parts of the radio's episode
 * (start, parts, end), loaded through the SDK's AI context. Once they are in, the list is ready
 * and plays from its first part.
 */
internal class AiContextSession(
    val radio: AiRadioInternal,
    sdkContext: SdkContext,
    callback: PlayListCallback,
    val mediaUri: String?,
    val previewStartDurationSec: Long?,
    val previewEndDurationSec: Long?,
    val previewEndModeFixedDurationSec: Long?,
) : PagedPlaylistLoader(sdkContext, callback, mediaUri) {

    /** The radio this list plays; PlayerListManagerBase.isPlayingAlbumId matches its id. */
    val track: AiRadioInternal get() = radio

    /** Set once the parts are loaded; only an active list counts as playing its radio. */
    var active: Boolean? = null

    /** True once the parts are in, so the list starts playing by itself (SwitchBackPlaylistAction). */
    var isReady = false

    var isSubscribed = false

    /** Set while a part's audio segments are fetched (SegmentCollector). */
    var loading = false

    init {
        tryLoadCurrentPage()
    }

    override fun getPlaylistId(): String = "com.ximalaya.ting.android.car/ai"

    override fun getPlaylistType(): String? = mediaUri

    override fun getLogTag(): String = "AiContextSession"

    override fun hasCurrentPage(): Boolean = true

    override suspend fun fetchPage(): LoadResult {
        val episode = sdkContext.aiContext?.getAiRadioPartsCall(radio.id)?.execute()?.body()
            ?: throw ResourceNotFoundException("ai radio episode not found")
        isSubscribed = episode.subscribe == true
        val episodeId = episode.episodeId ?: radio.episodeId ?: 0L
        val parts = listOfNotNull(episode.start) + episode.partList.orEmpty() + listOfNotNull(episode.end)
        synchronized(this) {
            items.clear()
            parts.forEach { part ->
                val id = part.partId ?: return@forEach
                items.add(AiRadioPartInternal(id, radio.id, episodeId, part.title ?: "", trackId = part.trackId, text = part.text))
            }
            isReady = true
            active = true
            selectIndex(0)
        }
        callback.onPlaylistReady(this)
        return LoadResult(true, false)
    }
}
