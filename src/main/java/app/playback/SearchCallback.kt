/*
 * Retrofit calls either onResponse or onFailure for a search call. Both paths send the same bundle
 * to the two optional callbacks. Only a successful body, with autoPlay set and at least one item,
 * goes on to start playback through the session callback.
 */
package app.playback

import android.os.Bundle
import android.os.ResultReceiver
import com.ximalaya.ting.android.car.sdk.request.MediaItemSource
import com.ximalaya.ting.android.car.sdk.request.bean.xiaoya.XiaoyaSearchResult
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.script.sendError
import com.ximalaya.ting.android.car.sdk.script.sendSuccess
import com.ximalaya.ting.android.car.sdk.script.successParcelableArrayListBundle
import com.ximalaya.ting.android.car.sdk.utils.result.MyResultWrapper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * NlpSearch's answer: the text search's tracks, albums and radios (kids' lists included) as media
 * items in xm_data, to both callbacks; with autoPlay the first one is played from its media id.
 */
internal class SearchCallback(
    private val sourceCallback: MyResultWrapper<*>?,
    private val callback: ResultReceiver?,
    private val autoPlay: Boolean,
    private val sdkContext: SdkContext,
    private val params: Bundle?,
) : Callback<XiaoyaSearchResult> {
    override fun onResponse(call: Call<XiaoyaSearchResult>, response: Response<XiaoyaSearchResult>) {
        val body = response.body()
        // A missing body or a nonzero ret fails, and a null ret counts as 0. The error code falls
        // back from ret to the HTTP code. For example, a 500 with no body reports 500 and its
        // status message.
        if (body == null || (body.ret ?: 0) != 0) return fail(errorBundle(body?.ret ?: response.code(), body?.msg ?: response.message(), params))
        val found = body.data?.response?.data?.searchResult
        // listOfNotNull drops absent categories. flatten keeps tracks first, then albums, radios,
        // kids' tracks and kids' albums, and that order decides which item autoPlay plays. Items
        // whose conversion gives null are skipped.
        val items = listOfNotNull(found?.trackResult, found?.albumResult, found?.radioResult, found?.kidTrackResult, found?.kidAlbumResult)
            .flatten().mapNotNull { (it as MediaItemSource).convertToMediaItem(null) }
        val bundle = successParcelableArrayListBundle(items, params)
        // The cast only lets the wrapper take a Bundle. Its type argument is not checked at
        // runtime.
        @Suppress("UNCHECKED_CAST")
        (sourceCallback as MyResultWrapper<Bundle>?)?.sendResult(bundle)
        callback?.sendSuccess(bundle)
        // When autoPlay finds no items, or the first item has no media id, nothing is played.
        if (autoPlay) items.firstOrNull()?.mediaId?.let {
            sdkContext.mediaSessionHost.sessionCallback.onPlayFromMediaId(it, params)
        }
    }

    /**
     * A transport failure reports code -5 with the exception's text.
     */
    override fun onFailure(call: Call<XiaoyaSearchResult>, t: Throwable) = fail(errorBundle(-5, t.toString(), params))

    private fun fail(error: Bundle) {
        sourceCallback?.sendError(error)
        callback?.sendError(error)
    }
}
