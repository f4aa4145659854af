/*
 * Three Retrofit callbacks feed a result wrapper: one media item, a page of media items with its
 * paging counters, or a plain list. In all three, a response with no body goes to sendError, built
 * from the parsed error body, and never to sendResult. The shared helper sendFailure handles
 * transport failures and adds the caller's extras to the error bundle. The shared helper
 * withSource stamps play source, context album and assistant flag on each track before conversion;
 * albums take no context album.
 */
package com.ximalaya.ting.android.car.sdk.request

import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat

import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiAlbum
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiItemResult
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiTrack
import com.ximalaya.ting.android.car.sdk.request.bean.toBundle
import com.ximalaya.ting.android.car.sdk.utils.result.MyResultWrapper

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// The retrofit callbacks of SdkRequest.kt's enqueueMediaItem*Request: each turns the Smart API
// body into MediaItems for the browse result, or the error body / exception into an error bundle.

private fun MyResultWrapper<*>?.sendFailure(t: Throwable, extras: Bundle?) {
    // A cancelled call gives no bundle and sends nothing.
    val bundle = (t as? Exception ?: Exception(t)).toBundle(null) ?: return
    // The extras are copied in after the error fields, so a key present in both takes the caller's
    // value.
    extras?.let { bundle.putAll(it) }
    // With a null result wrapper the error is dropped without notice.
    this?.sendError(bundle)
}

/**
 * A null argument leaves that field as the server sent it. Only SmartApiTrack and SmartApiAlbum
 * are changed; any other source passes through untouched.
 */
private fun MediaItemSource.withSource(playSource: String?, contextAlbumId: String?, fromAssistant: Boolean?) {
    if (this is SmartApiTrack) {
        if (playSource != null) this.playSource = playSource
        if (contextAlbumId != null) this.contextAlbumId = contextAlbumId
        if (fromAssistant != null) this.fromAssistant = fromAssistant
    } else if (this is SmartApiAlbum) {
        if (playSource != null) this.playSource = playSource
        if (fromAssistant != null) this.fromAssistant = fromAssistant
    }
}

class MediaItemCallback<T : MediaItemSource?>(
    private val result: MyResultWrapper<MediaBrowserCompat.MediaItem>?,
    private val extras: Bundle?,
    private val interceptor: ((raw: MediaItemSource, extras: Bundle?) -> MediaItemSource?)?
) : Callback<T> {
    override fun onResponse(call: Call<T>, response: Response<T>) {
        val body = response.body()
        if (body == null) {
            result?.sendError(response.parsedErrorBody().toBundle())
            return
        }
        // The interceptor may replace the body or return null to drop it. A dropped body still
        // reaches sendResult, as a null item rather than an error.
        val source = if (interceptor != null) interceptor.invoke(body, extras) else body
        result?.sendResult(source?.convertToMediaItem(extras), extras)
    }

    override fun onFailure(call: Call<T>, t: Throwable) = result.sendFailure(t, extras)
}

class MediaItemsPageCallback<T : MediaItemSource?>(
    private val result: MyResultWrapper<List<MediaBrowserCompat.MediaItem>>?,
    private val extras: Bundle?,
    private val filter: (MediaItemSource) -> Boolean,
    private val playSource: String?,
    private val contextAlbumId: String?,
    private val fromAssistant: Boolean?
) : Callback<SmartApiItemResult<T>?> {
    override fun onResponse(call: Call<SmartApiItemResult<T>?>, response: Response<SmartApiItemResult<T>?>) {
        val page = response.body()
        if (page == null) {
            result?.sendError(response.parsedErrorBody().toBundle())
            return
        }
        // Order matters: nulls go first, then the filter runs before withSource, so rejected items
        // are never stamped. mapNotNull also drops items whose conversion yields null. For
        // example, a page of 20 with 2 null entries and 3 filtered out gives at most 15 items.
        val items = page.items.orEmpty().filterNotNull().filter(filter).mapNotNull {
            it.withSource(playSource, contextAlbumId, fromAssistant)
            it.convertToMediaItem(extras)
        }
        // The paging fields go back as the server sent them, as XmRawRequest passes them on.
        val pageExtras = Bundle().also { data ->
            extras?.let { data.putAll(it) }
            // These keys are written after the caller's extras, so they override any of the same
            // name. The caller's own Bundle is only read, since a fresh one is sent.
            data.putInt("actual_page", page.pageNo)
            data.putInt("actual_page_size", page.pageSize)
            data.putInt("total", page.total)
            data.putInt("total_page", page.pages)
            // The has_more key is left out when the server omits the value, so a reader must tell
            // a missing key apart from false.
            page.hasMore?.let { data.putBoolean("has_more", it) }
        }
        result?.sendResult(items, pageExtras)
    }

    override fun onFailure(call: Call<SmartApiItemResult<T>?>, t: Throwable) = result.sendFailure(t, extras)
}

class MediaItemsCallback<T : MediaItemSource?>(
    private val result: MyResultWrapper<List<MediaBrowserCompat.MediaItem>>?,
    private val extras: Bundle?,
    private val allowDuplicate: Boolean,
    private val isGetTracksInCard: Boolean,
    private val playSource: String?,
    private val contextAlbumId: String?
) : Callback<List<T>?> {
    override fun onResponse(call: Call<List<T>?>, response: Response<List<T>?>) {
        // Null entries are removed before the null check. An empty list is therefore a valid empty
        // result, and only a missing body is an error.
        var list = response.body()?.filterNotNull()
        if (list == null) {
            result?.sendError(response.parsedErrorBody().toBundle())
            return
        }
        // As with card tracks (CardContentParser): a set drops equal items, keeping the first.
        if (!allowDuplicate) list = list.toMutableSet().toList()
        // The index counts tracks only and starts after de-duplication. For example, [trackA,
        // album, trackB] gives trackA 0 and trackB 1. A track whose conversion later yields null
        // still uses up its number.
        var index = 0
        val items = list.mapNotNull {
            if (isGetTracksInCard && it is SmartApiTrack) it.orderNum = index++
            it.withSource(playSource, contextAlbumId, null)
            it.convertToMediaItem(extras)
        }
        result?.sendResult(items, extras)
    }

    override fun onFailure(call: Call<List<T>?>, t: Throwable) = result.sendFailure(t, extras)
}
