/*
 * Turns a card-content response into media items. Album content yields album items and writes
 * paging numbers into the bundle. Track content yields numbered track items and stores the track
 * list in the bundle. If there is no body, the result is an error built from the parsed error
 * body.
 */
package app.playback

import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiCardContent
import com.ximalaya.ting.android.car.sdk.request.bean.toBundle
import com.ximalaya.ting.android.car.sdk.request.parsedErrorBody
import com.ximalaya.ting.android.car.sdk.utils.RemotePlaylistHolder
import com.ximalaya.ting.android.car.sdk.utils.XSDKLog
import com.ximalaya.ting.android.car.sdk.utils.result.MyResultWrapper
import retrofit2.Call
import retrofit2.Response

class CardContentParser(
    resultWrapper: MyResultWrapper,
    private val bundle: Bundle?,
    private val showAll: Boolean,
    private val settings: SdkContext
) : ResultCallback2(resultWrapper, bundle) {

    override fun parseResponse(call: Call<*>, response: Response<*>): ResponseResult? {
        val smartApi = ResponseUtils.getBody(call, response) as SmartApiCardContent?
        if (smartApi == null) {
            return ErrorResult(response.parsedErrorBody().toBundle(bundle))
        }
        val list = mutableListOf<MediaBrowserCompat.MediaItem?>()
        // Type 3 goes to albums when showAll is false and to tracks when it is true. Any type
        // other than 1, 2 or 3 matches no branch and gives an empty success list.
        when {
            smartApi.contentType == 2
                    || (smartApi.contentType == 3 && !showAll) -> {
                val result = smartApi.albumItemsResult
                // Having no album items still counts as success: the list is empty and no paging
                // values are written.
                if (result?.items == null) {
                    return SuccessResult2(list)
                }
                bundle?.putInt("actual_page", result.pageNo)
                bundle?.putInt("actual_page_size", result.pageSize)
                bundle?.putInt("total", result.total)
                for (album in result.items) {
                    list.add(album.convertToMediaItem())
                }
            }
            smartApi.contentType == 1
                    || smartApi.contentType == 3 -> {
                var innerTracks = smartApi.trackList
                if (!settings.allowDuplicateTracksCache) {
                    // Going through a LinkedHashSet drops tracks that are equal while keeping the
                    // order they were first seen, so A,B,A becomes A,B.
                    innerTracks = innerTracks?.toMutableSet()?.toMutableList()
                    XSDKLog.i(
                        "getContentsInCard",
                        "卡片声音去重：" + innerTracks?.size + "/" + smartApi.trackList?.size
                    )
                }
                var index = 0
                innerTracks?.forEach {
                    // Numbering restarts at 0 after duplicates are removed, so orderNum matches
                    // positions in the list that remains.
                    it.orderNum = index++
                    list.add(it.convertToMediaItem())
                }
                if (innerTracks != null) {
                    bundle?.putParcelable(
                        "tracks_in_card", RemotePlaylistHolder.create(innerTracks)
                    )
                }
            }
        }
        return SuccessResult2(list)
    }
}
