/*
 * Defines the base of a media browser service as a set of content operations, each taking an
 * SdkContext, optional paging values and a payload Bundle and answering through a MyResultWrapper.
 * The four list loaders with default bodies hand off to the companion's replyUnsupported, which
 * replies with a null result. searchChosen instead goes through sendUnsupportedError, which sends
 * an error bundle built from RESULT_UNSUPPORTED, UNSUPPORTED_MESSAGE and the payload. No default
 * body reads sdkContext, and all other operations are abstract.
 */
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
 * and must implement every abstract loader, getter and search.
 */
abstract class BaseMediaBrowserService : MediaBrowserServiceCompat() {
    /**
     * Declared without open, so subclasses cannot override it, and this entry point always answers
     * through replyUnsupported with a null result.
     */
    fun loadKidCustomizedCategories(payload: Bundle?, result: MyResultWrapper<List<MediaBrowserCompat.MediaItem>>) {
        replyUnsupported(payload, result)
    }

    /**
     * Unlike the list loaders, the default here reports a failure through sendError rather than
     * replying with an empty result.
     */
    open fun searchChosen(sdkContext: SdkContext, payload: Bundle?, result: MyResultWrapper<Bundle>) {
        sendUnsupportedError(payload, result)
    }

    /**
     * Public and final, so overrides can reuse it; payload is handed to errorBundle together with
     * the fixed code and message from the companion.
     */
    fun sendUnsupportedError(payload: Bundle?, result: MyResultWrapper<Bundle>) {
        result.sendError(errorBundle(RESULT_UNSUPPORTED, UNSUPPORTED_MESSAGE, payload))
    }

    /**
     * The default ignores parentId, page and size; only payload reaches replyUnsupported.
     */
    open fun loadHotIp(
        sdkContext: SdkContext,
        parentId: Long,
        page: Int,
        size: Int,
        payload: Bundle?,
        result: MyResultWrapper<List<MediaBrowserCompat.MediaItem>>
    ) {
        replyUnsupported(payload, result)
    }

    open fun loadHotIpList(sdkContext: SdkContext, payload: Bundle?, result: MyResultWrapper<List<MediaBrowserCompat.MediaItem>>) {
        replyUnsupported(payload, result)
    }

    open fun loadRanks(sdkContext: SdkContext, payload: Bundle?, result: MyResultWrapper<List<MediaBrowserCompat.MediaItem>>) {
        replyUnsupported(payload, result)
    }

    /**
     * From here on every operation is abstract, and each result is typed MyResultWrapper<*>, so
     * this class fixes no result type for them.
     */
    abstract fun loadAiRadios(sdkContext: SdkContext, page: Int, size: Int, payload: Bundle?, result: MyResultWrapper<*>)

    /**
     * sort is nullable while page and size are not, so implementations must handle a missing sort.
     */
    abstract fun loadSubscribedAlbums(sdkContext: SdkContext, page: Int, size: Int, sort: String?, payload: Bundle?, result: MyResultWrapper<*>)

    abstract fun loadRankContent(sdkContext: SdkContext, rankId: Int, uri: Uri, page: Int, size: Int, payload: Bundle?, result: MyResultWrapper<*>)

    abstract fun loadAnnouncerAlbums(sdkContext: SdkContext, id: Long, page: Int, size: Int, payload: Bundle?, result: MyResultWrapper<*>)

    abstract fun loadMasterClassCategoryAlbums(sdkContext: SdkContext, uri: Uri, page: Int, size: Int, payload: Bundle?, result: MyResultWrapper<*>)

    abstract fun loadPersonalRadioTracks(sdkContext: SdkContext, uri: Uri, limit: Int, payload: Bundle?, result: MyResultWrapper<*>)

    abstract fun getPage(sdkContext: SdkContext, payload: Bundle?, result: MyResultWrapper<*>)

    /**
     * Longitude, latitude and isCustomized are all nullable, so a call may carry none of them.
     */
    abstract fun loadCards(sdkContext: SdkContext, longitude: Double?, latitude: Double?, isCustomized: Int?, payload: Bundle?, result: MyResultWrapper<*>)

    /**
     * categoryId and contentType may be null, unlike page and size.
     */
    abstract fun loadPlayHistory(sdkContext: SdkContext, categoryId: Int?, contentType: Int?, page: Int, size: Int, payload: Bundle?, result: MyResultWrapper<*>)

    abstract fun getHotWords(sdkContext: SdkContext, categoryId: String?, payload: Bundle?, result: MyResultWrapper<*>)

    /**
     * Four operations take a nullable result: this one, loadAnnouncer, loadRadio and
     * searchByFocus. All but searchByFocus also take no payload, so implementations must check the
     * result for null before replying.
     */
    abstract fun loadAiRadio(sdkContext: SdkContext, itemId: String, result: MyResultWrapper<*>?)

    /**
     * The only member whose sdkContext is nullable; query is required while focus may be null.
     */
    abstract fun searchByFocus(sdkContext: SdkContext?, query: String, focus: String?, page: Int, size: Int, payload: Bundle?, result: MyResultWrapper<*>?)

    abstract fun loadPremiumTabAlbums(sdkContext: SdkContext, tabName: String, metadata: String?, categoryId: Int?, sort: String?, page: Int, size: Int, payload: Bundle?, result: MyResultWrapper<*>)

    /**
     * rankIds is a List<*>, so element types are not checked at this boundary, and all listed
     * ranks share one page and size.
     */
    abstract fun batchGetContentInRank(sdkContext: SdkContext, rankIds: List<*>, page: Int, size: Int, payload: Bundle?, result: MyResultWrapper<*>)

    abstract fun loadCustomRanks(sdkContext: SdkContext, page: Int, size: Int, payload: Bundle?, result: MyResultWrapper<*>)

    abstract fun loadCategoryAlbums(sdkContext: SdkContext, id: Long, page: Int, size: Int, payload: Bundle?, result: MyResultWrapper<*>)

    abstract fun loadCardContent(sdkContext: SdkContext, uri: Uri, page: Int, size: Int, payload: Bundle?, result: MyResultWrapper<*>)

    abstract fun getPremiumTabMetadata(sdkContext: SdkContext, tabName: String, payload: Bundle?, result: MyResultWrapper<*>)

    abstract fun loadAnnouncer(sdkContext: SdkContext, itemId: String, result: MyResultWrapper<*>?)

    abstract fun loadLocalRadios(sdkContext: SdkContext, page: Int, size: Int, payload: Bundle?, result: MyResultWrapper<*>)

    abstract fun loadColumnAlbums(sdkContext: SdkContext, id: Long, page: Int, size: Int, payload: Bundle?, result: MyResultWrapper<*>)

    abstract fun loadRadioCategoryRadios(sdkContext: SdkContext, uri: Uri, page: Int, size: Int, payload: Bundle?, result: MyResultWrapper<*>)

    abstract fun getRadioProvince(sdkContext: SdkContext, payload: Bundle?, result: MyResultWrapper<*>)

    abstract fun getSpatialExtra(sdkContext: SdkContext, mediaId: String, payload: Bundle?, result: MyResultWrapper<*>)

    abstract fun loadRadio(sdkContext: SdkContext, itemId: String, result: MyResultWrapper<*>?)

    abstract fun getCount(sdkContext: SdkContext, payload: Bundle?, result: MyResultWrapper<*>)

    abstract fun getSuggestWords(sdkContext: SdkContext, searchWord: String, payload: Bundle?, result: MyResultWrapper<*>)

    abstract fun loadNetworkRadios(sdkContext: SdkContext, page: Int, size: Int, payload: Bundle?, result: MyResultWrapper<*>)

    abstract fun getSecondaryCategory(sdkContext: SdkContext, payload: Bundle?, result: MyResultWrapper<*>)

    abstract fun loadPageContentDetail(sdkContext: SdkContext, page: Int, size: Int, payload: Bundle?, result: MyResultWrapper<*>)

    abstract fun loadColumnTracks(sdkContext: SdkContext, id: Long, page: Int, size: Int, payload: Bundle?, result: MyResultWrapper<*>)

    abstract fun getSpatialTags(sdkContext: SdkContext, payload: Bundle?, result: MyResultWrapper<*>)

    abstract fun loadRadioCategories(sdkContext: SdkContext, page: Int, size: Int, payload: Bundle?, result: MyResultWrapper<*>)

    abstract fun loadSpatialAlbums(sdkContext: SdkContext, page: Int, size: Int, payload: Bundle?, result: MyResultWrapper<*>)

    abstract fun getAlbumRichInfo(sdkContext: SdkContext, payload: Bundle?, result: MyResultWrapper<*>)

    abstract fun loadPersonalRadioScenes(sdkContext: SdkContext, payload: Bundle?, result: MyResultWrapper<*>)

    abstract fun loadPremiumTabs(sdkContext: SdkContext, payload: Bundle?, result: MyResultWrapper<*>)

    abstract fun getCategoryMetadata(sdkContext: SdkContext, payload: Bundle?, result: MyResultWrapper<*>)

    abstract fun searchByNlp(sdkContext: SdkContext, payload: Bundle?, result: MyResultWrapper<*>)

    abstract fun getSceneRecommend(sdkContext: SdkContext, payload: Bundle?, result: MyResultWrapper<*>)

    abstract fun getAlbumPlayRecord(sdkContext: SdkContext, payload: Bundle?, result: MyResultWrapper<*>)

    abstract fun getSubscribeExists(sdkContext: SdkContext, payload: Bundle?, result: MyResultWrapper<*>)

    abstract fun getCategories(sdkContext: SdkContext, payload: Bundle?, result: MyResultWrapper<*>)

    abstract fun getRankGroups(sdkContext: SdkContext, payload: Bundle?, result: MyResultWrapper<*>)

    companion object {
        // Builds the error bundle but replies with an empty result instead of an error.
        @JvmStatic
        fun replyUnsupported(payload: Bundle?, result: MyResultWrapper<*>) {
            errorBundle(RESULT_UNSUPPORTED, UNSUPPORTED_MESSAGE, payload)
            // Because result is star-projected, null is the only argument that fits every possible
            // result type here.
            result.sendResult(null)
        }

        // This code is paired with UNSUPPORTED_MESSAGE by sendUnsupportedError, which is also what
        // searchChosen's default uses.
        private const val RESULT_UNSUPPORTED = -10
        private const val UNSUPPORTED_MESSAGE = "不支持的操作"
    }
}
