package com.ximalaya.ting.android.car.sdk.obfuscation

import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import androidx.media.MediaBrowserServiceCompat
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.utils.result.MyResultWrapper
import app.playback.SdkContext

/**
 * Optional entry points default to refusing the request. Subclasses override the ones they serve
 * and must implement every abstract loader, saver and getter.
 */
abstract class BaseMediaBrowserService : MediaBrowserServiceCompat() {
    /**
     * This is not open, so it always replies with an empty result, never an error.
     */
    fun loadChildren(payload: Bundle?, result: MyResultWrapper<List<MediaBrowserCompat.MediaItem>>) {
        replyUnsupported(payload, result)
    }

    /**
     * Unlike the load defaults, this default answers with an error bundle carrying
     * RESULT_UNSUPPORTED and the caller's payload.
     */
    open fun dispatchRequest(sdkContext: SdkContext, payload: Bundle?, result: MyResultWrapper<Bundle>) {
        sendUnsupportedError(payload, result)
    }

    fun sendUnsupportedError(payload: Bundle?, result: MyResultWrapper<Bundle>) {
        result.sendError(errorBundle(RESULT_UNSUPPORTED, UNSUPPORTED_MESSAGE, payload))
    }

    /**
     * The default ignores parentId, page and size and replies with an empty result. Override it to
     * serve paged children.
     */
    open fun loadPagedChildren(
        sdkContext: SdkContext,
        parentId: Long,
        page: Int,
        size: Int,
        payload: Bundle?,
        result: MyResultWrapper<List<MediaBrowserCompat.MediaItem>>
    ) {
        replyUnsupported(payload, result)
    }

    /**
     * The default replies with an empty result rather than an error.
     */
    open fun loadItems(sdkContext: SdkContext, payload: Bundle?, result: MyResultWrapper<List<MediaBrowserCompat.MediaItem>>) {
        replyUnsupported(payload, result)
    }

    /**
     * The default replies with an empty result rather than an error.
     */
    open fun loadMedia(sdkContext: SdkContext, payload: Bundle?, result: MyResultWrapper<List<MediaBrowserCompat.MediaItem>>) {
        replyUnsupported(payload, result)
    }

    /**
     * Result types are left open here, so each implementation decides what it sends through
     * result.
     */
    abstract fun loadByIds(sdkContext: SdkContext, page: Int, size: Int, payload: Bundle?, result: MyResultWrapper<*>)

    abstract fun loadByIdAndName(sdkContext: SdkContext, page: Int, size: Int, name: String?, payload: Bundle?, result: MyResultWrapper<*>)

    abstract fun loadUriPaged(sdkContext: SdkContext, type: Int, uri: Uri, page: Int, size: Int, payload: Bundle?, result: MyResultWrapper<*>)

    abstract fun loadByLongId(sdkContext: SdkContext, id: Long, page: Int, size: Int, payload: Bundle?, result: MyResultWrapper<*>)

    abstract fun loadUri(sdkContext: SdkContext, uri: Uri, page: Int, size: Int, payload: Bundle?, result: MyResultWrapper<*>)

    abstract fun loadUriWithType(sdkContext: SdkContext, uri: Uri, type: Int, payload: Bundle?, result: MyResultWrapper<*>)

    abstract fun loadWithOptions(sdkContext: SdkContext, payload: Bundle?, result: MyResultWrapper<*>)

    abstract fun loadByCoordinates(sdkContext: SdkContext, lat: Double?, lon: Double?, radius: Int?, payload: Bundle?, result: MyResultWrapper<*>)

    abstract fun loadRange(sdkContext: SdkContext, start: Int?, end: Int?, page: Int, size: Int, payload: Bundle?, result: MyResultWrapper<*>)

    abstract fun loadByKey(sdkContext: SdkContext, key: String?, payload: Bundle?, result: MyResultWrapper<*>)

    abstract fun loadByName(sdkContext: SdkContext, name: String, result: MyResultWrapper<*>?)

    abstract fun loadByTwoStrings(sdkContext: SdkContext?, query: String, parentId: String?, page: Int, size: Int, payload: Bundle?, result: MyResultWrapper<*>?)

    abstract fun loadComplex(sdkContext: SdkContext, query: String, parentId: String?, order: Int?, extra: String?, page: Int, size: Int, payload: Bundle?, result: MyResultWrapper<*>)

    abstract fun loadByList(sdkContext: SdkContext, items: List<*>, page: Int, size: Int, payload: Bundle?, result: MyResultWrapper<*>)

    abstract fun saveIds(sdkContext: SdkContext, page: Int, size: Int, payload: Bundle?, result: MyResultWrapper<*>)

    abstract fun saveLongId(sdkContext: SdkContext, id: Long, page: Int, size: Int, payload: Bundle?, result: MyResultWrapper<*>)

    abstract fun saveUri(sdkContext: SdkContext, uri: Uri, page: Int, size: Int, payload: Bundle?, result: MyResultWrapper<*>)

    abstract fun saveByKey(sdkContext: SdkContext, key: String, payload: Bundle?, result: MyResultWrapper<*>)

    abstract fun saveByName(sdkContext: SdkContext, name: String, result: MyResultWrapper<*>?)

    abstract fun removeIds(sdkContext: SdkContext, page: Int, size: Int, payload: Bundle?, result: MyResultWrapper<*>)

    abstract fun removeLongId(sdkContext: SdkContext, id: Long, page: Int, size: Int, payload: Bundle?, result: MyResultWrapper<*>)

    abstract fun removeUri(sdkContext: SdkContext, uri: Uri, page: Int, size: Int, payload: Bundle?, result: MyResultWrapper<*>)

    abstract fun removeWithOptions(sdkContext: SdkContext, payload: Bundle?, result: MyResultWrapper<*>)

    abstract fun removeByKey(sdkContext: SdkContext, key: String, payload: Bundle?, result: MyResultWrapper<*>)

    abstract fun removeByName(sdkContext: SdkContext, name: String, result: MyResultWrapper<*>?)

    abstract fun updateWithOptions(sdkContext: SdkContext, payload: Bundle?, result: MyResultWrapper<*>)

    abstract fun updateByKey(sdkContext: SdkContext, key: String, payload: Bundle?, result: MyResultWrapper<*>)

    abstract fun updateIds(sdkContext: SdkContext, page: Int, size: Int, payload: Bundle?, result: MyResultWrapper<*>)

    abstract fun pauseWithOptions(sdkContext: SdkContext, payload: Bundle?, result: MyResultWrapper<*>)

    abstract fun pauseIds(sdkContext: SdkContext, page: Int, size: Int, payload: Bundle?, result: MyResultWrapper<*>)

    abstract fun pauseLongId(sdkContext: SdkContext, id: Long, page: Int, size: Int, payload: Bundle?, result: MyResultWrapper<*>)

    abstract fun resumeWithOptions(sdkContext: SdkContext, payload: Bundle?, result: MyResultWrapper<*>)

    abstract fun resumeIds(sdkContext: SdkContext, page: Int, size: Int, payload: Bundle?, result: MyResultWrapper<*>)

    abstract fun stopIds(sdkContext: SdkContext, page: Int, size: Int, payload: Bundle?, result: MyResultWrapper<*>)

    abstract fun getItemInfo(sdkContext: SdkContext, payload: Bundle?, result: MyResultWrapper<*>)

    abstract fun getAlbumInfo(sdkContext: SdkContext, payload: Bundle?, result: MyResultWrapper<*>)

    abstract fun getTrackInfo(sdkContext: SdkContext, payload: Bundle?, result: MyResultWrapper<*>)

    abstract fun getPlaylistInfo(sdkContext: SdkContext, payload: Bundle?, result: MyResultWrapper<*>)

    abstract fun getUserInfo(sdkContext: SdkContext, payload: Bundle?, result: MyResultWrapper<*>)

    abstract fun getRecommendations(sdkContext: SdkContext, payload: Bundle?, result: MyResultWrapper<*>)

    abstract fun getHistory(sdkContext: SdkContext, payload: Bundle?, result: MyResultWrapper<*>)

    abstract fun getFavorites(sdkContext: SdkContext, payload: Bundle?, result: MyResultWrapper<*>)

    abstract fun getCategories(sdkContext: SdkContext, payload: Bundle?, result: MyResultWrapper<*>)

    abstract fun getRankings(sdkContext: SdkContext, payload: Bundle?, result: MyResultWrapper<*>)

    companion object {
        // Builds the error bundle but replies with an empty result instead of an error.
        @JvmStatic
        fun replyUnsupported(payload: Bundle?, result: MyResultWrapper<*>) {
            errorBundle(RESULT_UNSUPPORTED, UNSUPPORTED_MESSAGE, payload)
            result.sendResult(null)
        }

        // This code is paired with UNSUPPORTED_MESSAGE by sendUnsupportedError, which is also what
        // dispatchRequest's default uses.
        private const val RESULT_UNSUPPORTED = -10
        private const val UNSUPPORTED_MESSAGE = "不支持的操作"
    }
}
