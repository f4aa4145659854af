/*
 * Adapts AlbumTrackPlaylist.onPageLoad to a function type so it can serve as a callback. It passes
 * the page result, offset and page size through unchanged.
 */
package app.playback

import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiTrack
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiItemResult

internal class PageLoadForwarder(
    private val loader: AlbumTrackPlaylist
) : (SmartApiItemResult<SmartApiTrack?>?, Long?, Long?) -> Unit {
    override fun invoke(result: SmartApiItemResult<SmartApiTrack?>?, offset: Long?, pageSize: Long?) {
        loader.onPageLoad(result, offset, pageSize)
    }
}
