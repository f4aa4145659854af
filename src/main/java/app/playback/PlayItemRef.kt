package app.playback

import android.os.ResultReceiver
import com.ximalaya.ting.android.car.sdk.utils.ensureSecondaryThread

/** A list of one item (a live room): it is ready at once, so the manager starts the item. */
internal class PlayItemRef(
    sdkContext: SdkContext,
    private val item: PlayableItem,
    order: SortOrder?,
    resultReceiver: ResultReceiver?,
    callback: PlayListCallback,
    sourceName: String?,
) : PlaylistBase(sdkContext, order ?: SortOrder.ASC, callback, sourceName, resultReceiver) {

    init {
        items.add(item)
        index = 0
        ensureSecondaryThread { callback.onPlaylistReady(this) }
    }

    override fun getPlaylistId(): String = "com.ximalaya.ting.android.car/live"

    override fun getPlaylistType(): String? = sourceName

    override fun getLogTag(): String = "PlayItemRef"

    override fun onIndexUpdated() {}
}
