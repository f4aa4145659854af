/*
 * Adapts Retrofit calls and responses to the SDK's result types. The enqueue helpers start the
 * call asynchronously. Each picks a callback by response shape: a single item, a paged items list
 * or a bare list. They pass every option through unchanged. The other helpers turn a Response or
 * an Exception into a success flag paired with a Bundle, or into an error Bundle.
 */
package com.ximalaya.ting.android.car.sdk.request

import android.os.Bundle
import android.os.Parcelable
import android.support.v4.media.MediaBrowserCompat
import android.util.Log

import app.playback.failurePair
import app.playback.successPair

import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiErrorResponse
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiItemResult
import com.ximalaya.ting.android.car.sdk.request.bean.toBundle
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.script.successBundle
import com.ximalaya.ting.android.car.sdk.script.successParcelableArrayListBundle
import com.ximalaya.ting.android.car.sdk.utils.XJson
import com.ximalaya.ting.android.car.sdk.utils.result.MyResultWrapper

import java.io.IOException
import java.util.concurrent.CancellationException

import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.serialization.decodeFromString

import retrofit2.Call
import retrofit2.Response

/**
 * 当Smart API返回的Response是单个MediaItemSource时，可以使用这个方法将这个MediaItemSource转化为MediaItem。
 */
fun <T : MediaItemSource?> Call<out T>.enqueueMediaItemRequest(
    result: MyResultWrapper<MediaBrowserCompat.MediaItem>?,
    extras: Bundle? = null,
    interceptor: ((raw: MediaItemSource, extras: Bundle?) -> MediaItemSource?)? = null
) {
    // An out-projected Call cannot accept a Callback for T, so the call is cast to the invariant
    // type before enqueue.
    @Suppress("UNCHECKED_CAST")
    (this as Call<T>).enqueue(MediaItemCallback(result, extras, interceptor))
}

/**
 * Smart API请求返回的Response的Body需要是有单个MediaItemSource list的，即样式为：
 * {
 *     ...
 *     items: [...]
 * }
 */
fun <CallGeneric : MediaItemSource?> Call<out SmartApiItemResult<CallGeneric>?>.enqueueMediaItemsPageRequest(
    result: MyResultWrapper<List<MediaBrowserCompat.MediaItem>>?,
    extras: Bundle?,
    playSource: String? = null,
    contextAlbumId: String? = null,
    filter: (MediaItemSource) -> Boolean = { true },
    fromAssistant: Boolean? = null
) {
    @Suppress("UNCHECKED_CAST")
    (this as Call<SmartApiItemResult<CallGeneric>?>).enqueue(MediaItemsPageCallback(result, extras, filter, playSource, contextAlbumId, fromAssistant))
}

/**
 * Smart API 请求返回的 Response 的 Body 是 MediaItemSource List，即样式为：
 * [...]
 */
fun <T : MediaItemSource?> Call<out List<T>?>.enqueueMediaItemsRequest(
    result: MyResultWrapper<List<MediaBrowserCompat.MediaItem>>?,
    extras: Bundle? = null,
    playSource: String? = null,
    contextAlbumId: String? = null,
    allowDuplicate: Boolean = true,
    isGetTracksInCard: Boolean = false,
) {
    @Suppress("UNCHECKED_CAST")
    (this as Call<List<T>?>).enqueue(MediaItemsCallback(result, extras, allowDuplicate, isGetTracksInCard, playSource, contextAlbumId))
}

fun Response<*>.parsedErrorBody(): SmartApiErrorResponse? {
    // Retrofit normally has an errorBody only for unsuccessful responses, and string() consumes
    // it, so it can be read once per response. A missing body or a decode failure gives null after
    // the stack trace is printed.
    return this.errorBody()?.string()?.let {
        try {
            XJson.json.decodeFromString<SmartApiErrorResponse?>(it)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}

fun Response<out Parcelable?>.toPair(): Pair<Boolean, Bundle> {
    // A null body, as Retrofit returns for unsuccessful responses, falls through to toErrorPair.
    return this.body()?.let {
        successPair(successBundle(it))
    } ?: this.toErrorPair()
}

fun Response<out List<Parcelable>>.listToPair(): Pair<Boolean, Bundle> {
    return this.body()?.let {
        successPair(successParcelableArrayListBundle(it))
    } ?: this.toErrorPair()
}

fun Response<*>.toErrorPair(): Pair<Boolean, Bundle> {
    // The parsed error may be null here and is converted as is.
    return failurePair(parsedErrorBody().toBundle())
}

fun Exception.toBundle(bundle: Bundle?): Bundle? {
    // The given bundle is filled in and returned; a new one is created only when none is given.
    val bd = bundle ?: Bundle()
    when (this) {
        is IOException -> {
            errorBundle(-11, "网络异常", bd, Log.getStackTraceString(this))
        }
        is TimeoutCancellationException -> {
            errorBundle(-12, "超时", bd, Log.getStackTraceString(this))
        }
        is CancellationException -> {
            // Cancellation produces no bundle, and the passed bundle is left untouched.
            return null
        }
        else -> {
            errorBundle(-5, "未知错误", bd, Log.getStackTraceString(this))
        }
    }
    return bd
}
