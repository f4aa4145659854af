/*
 * Casts the loader to AlbumTrackPlaylist and forwards the result and both Long values to
 * onPageLoad; any other loader type throws ClassCastException.
 */
package app.playback

import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiItemResult

fun pageLoadReference(receiver: PagedPlaylistLoader, result: SmartApiItemResult, l: Long?, l1: Long?) {
    (receiver as AlbumTrackPlaylist).onPageLoad(result, l, l1)
}
