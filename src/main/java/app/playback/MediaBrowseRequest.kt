/*
 * Routes one custom browse action to its handler once an SDK context exists. Most actions pass the
 * SDK, the extras and the Bundle result wrapper to a dispatcher method. Search and item loading
 * instead wrap the raw callback so that their replies arrive as media items. Some branches check
 * required extras first and reply with error code -1. Cache deletion and cache size run as
 * coroutines on the SDK scope, so they finish after process returns.
 */
package app.playback

import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import androidx.media.MediaBrowserServiceCompat
import app.trace.TraceManager2
import com.ximalaya.ting.android.car.sdk.obfuscation.SessionMediaBrowserService
import com.ximalaya.ting.android.car.sdk.request.scripts.name
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.utils.result.MyResultWrapper
import com.ximalaya.ting.android.car.sdk.utils.result.MyResultWrapper.Companion.wrapBundleAsMediaItem
import com.ximalaya.ting.android.car.sdk.utils.result.MyResultWrapper.Companion.wrapBundleToMediaItems
import kotlinx.coroutines.launch

class MediaBrowseRequest(
    private val holder: MediaSessionController,
    private val action: String,
    private val extras: Bundle?,
    private val result: MyResultWrapper<Bundle>,
    private val dispatcher: SessionMediaBrowserService,
    private val callback: MediaBrowserServiceCompat.Result<Bundle>
) {
    /**
     * Suspends until an SDK context is available, then hands the request to the branch matching
     * action. Each reply goes through the result wrapper or, for search and item loading, through
     * the wrapped callback.
     */
    suspend fun process() {
        // Wait for the SDK connection when it is not ready yet
        val sdk = holder.sdkContext ?: holder.connectionDeferred.await()

        when (action) {
            "com.ximalaya.ting.android.car.action.SEARCH" -> {
                // The search word is passed on as read from extras, null included, and the
                // dispatcher's Bundle replies are turned into a media item list by the wrapped
                // callback.
                dispatcher.search(
                    sdk, extras?.getString("search_word"),
                    extras, callback.wrapBundleToMediaItems(extras)
                )
            }

            "com.ximalaya.ting.android.car.action.LOAD_ITEM" -> {
                // Loads one item by media id, and the wrapped callback turns the reply into a
                // single media item.
                dispatcher.loadMediaItem(
                    sdk,
                    extras?.getString("media_id"),
                    callback.wrapBundleAsMediaItem(extras)
                )
            }

            "com.ximalaya.ting.android.car.action.GET_PAGE" -> {
                dispatcher.getPage(sdk, extras, result)
            }

            "com.ximalaya.ting.android.car.action.DELETE_CACHE" -> {
                // Launched on the SDK scope rather than awaited, so process returns at once and
                // the runner replies through result later.
                sdk.scope.launch { DeleteTaskRunner(sdk, extras, result).run() }
            }

            "com.ximalaya.ting.android.car.action.GET_SUGGEST_WORDS" -> {
                val searchWord = extras?.getString("search_word")
                // The trace event is sent before the blank check, so empty queries are recorded
                // too.
                val traceBuilder = TraceManager2.EventBuilder()
                traceBuilder.metaId = 53804
                traceBuilder.serviceId = "others"
                traceBuilder.putProperty("query", searchWord)
                traceBuilder.send()
                // isNullOrBlank rejects both a missing extra and whitespace such as " ", and both
                // get error code -1.
                if (searchWord.isNullOrBlank()) {
                    result.sendError(errorBundle(-1, "搜索词不能为空", extras))
                } else {
                    dispatcher.getSuggestWords(sdk, searchWord, extras, result)
                }
            }

            "com.ximalaya.ting.android.car.action.GET_HOT_WORDS" -> {
                val category = extras?.getString("category_id")
                val traceBuilder = TraceManager2.EventBuilder()
                traceBuilder.metaId = 53805
                traceBuilder.serviceId = "others"
                traceBuilder.putProperty("cateGoryId", category)
                traceBuilder.send()
                dispatcher.getHotWords(sdk, category, extras, result)
            }

            "com.ximalaya.ting.android.car.action.GET_SPATIAL_EXTRA" -> {
                val id = extras?.getString("media_id")
                // A missing or blank media id gets error -1 and never reaches the dispatcher.
                if (id.isNullOrBlank()) {
                    result.sendError(errorBundle(-1, "media id为空", extras))
                } else {
                    dispatcher.getSpatialExtra(sdk, id, extras, result)
                }
            }

            "get_spatial_tags" -> {
                dispatcher.getSpatialTags(sdk, extras, result)
            }

            "get_scene_recommend" -> {
                dispatcher.getSceneRecommend(sdk, extras, result)
            }

            "com.ximalaya.ting.android.car.action.GET_ALBUM_PLAY_RECORD" -> {
                dispatcher.getAlbumPlayRecord(sdk, extras, result)
            }

            "com.ximalaya.ting.android.car.action.GET_CATEGORY_METADATA" -> {
                dispatcher.getCategoryMetadata(sdk, extras, result)
            }

            "com.ximalaya.ting.android.car.action.GET_RANK_GROUPS" -> {
                dispatcher.getRankGroups(sdk, extras, result)
            }

            "com.ximalaya.ting.android.car.action.GET_SECONDARY_CATEGORY" -> {
                dispatcher.getSecondaryCategory(sdk, extras, result)
            }

            "com.ximalaya.ting.android.car.action.GET_COUNT" -> {
                dispatcher.getCount(sdk, extras, result)
            }

            "com.ximalaya.ting.android.car.action.GET_RADIO_PROVINCE" -> {
                dispatcher.getRadioProvince(sdk, extras, result)
            }

            "com.ximalaya.ting.android.car.action.GET_SUBSCRIBE_EXISTS" -> {
                dispatcher.getSubscribeExists(sdk, extras, result)
            }

            "com.ximalaya.ting.android.car.action.GET_CACHE_SIZE" -> {
                // Like cache deletion, this runs in its own coroutine so the size calculation does
                // not hold up this call.
                sdk.scope.launch { CacheSizeRequest(sdk, extras, result).process() }
            }

            "com.ximalaya.ting.android.car.action.GET_ALBUM_RICH_INFO" -> {
                dispatcher.getAlbumRichInfo(sdk, extras, result)
            }

            "com.ximalaya.ting.android.car.action.GET_PREMIUM_TAB_METADATA" -> {
                val id = extras?.getString("media_id")
                if (id.isNullOrBlank()) {
                    result.sendError(errorBundle(-1, "media id为空", extras))
                    return
                }
                // The page name is taken from the media id parsed as a Uri, and an id that yields
                // no name gets its own error.
                val pageName = Uri.parse(id).name
                if (pageName.isNullOrBlank()) {
                    result.sendError(errorBundle(-1, "精选页名称为空", extras))
                } else {
                    dispatcher.getPremiumTabMetadata(sdk, pageName, extras, result)
                }
            }

            "com.ximalaya.ting.android.car.action.SEARCH_BY_NLP" -> {
                dispatcher.searchByNlp(sdk, extras, result)
            }

            "com.ximalaya.ting.android.car.action.SEARCH_CHOSEN" -> {
                dispatcher.searchChosen(sdk, extras, result)
            }

            "com.ximalaya.ting.android.car.action.BATCH_GET_CONTENT_IN_RANK" -> {
                // getInt returns the default when the key is absent, and the elvis covers null
                // extras, so a request with no paging keys asks for page 1 with a size of 20.
                val pageSize = extras?.getInt(MediaBrowserCompat.EXTRA_PAGE_SIZE, 20) ?: 20
                val pageNum = extras?.getInt("android.media.browse.extra.PAGE", 1) ?: 1
                val idList = extras?.getStringArrayList("xm_ids")
                // Both a missing list and an empty list are rejected before the batch call.
                if (idList.isNullOrEmpty()) {
                    result.sendError(errorBundle(-1, "not found valid ids"))
                    return
                }
                dispatcher.batchGetContentInRank(sdk, idList, pageNum, pageSize, extras, result)
            }

            else -> {
                // Any action string not matched above, including an empty one, is answered with
                // the dispatcher's unsupported error.
                dispatcher.sendUnsupportedError(extras, result)
            }
        }
    }
}
