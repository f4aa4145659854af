/*
 * Each override either rejects a request it cannot form, with an error bundle (mostly code -1) or
 * replyUnsupported, or starts one Retrofit call and returns at once; the answer is sent later from
 * the callback that enqueueItems, enqueueBundle or the shared enqueueMediaItem helpers install on
 * that call. The result wrapper arrives untyped and is cast where it is used: to a list of media
 * items for browse nodes, to one item for single items, to a Bundle for custom actions. The
 * request's payload is passed along with most answers and errors, so the caller's options come
 * back with them.
 */
package com.ximalaya.ting.android.car.sdk

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.provider.MediaStore
import android.support.v4.media.MediaBrowserCompat.MediaItem
import app.playback.NlpSearch
import app.playback.SdkContext
import com.ximalaya.ting.android.car.sdk.obfuscation.SessionMediaBrowserService
import com.ximalaya.ting.android.car.sdk.request.MediaItemSource
import com.ximalaya.ting.android.car.sdk.request.bean.Bundleable
import com.ximalaya.ting.android.car.sdk.request.bean.ChosenSearchModule
import com.ximalaya.ting.android.car.sdk.request.bean.ChosenSearchModuleData
import com.ximalaya.ting.android.car.sdk.request.bean.ChosenSearchResult
import com.ximalaya.ting.android.car.sdk.request.bean.RankGroup
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiAlbum
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiGetCountRequestBody
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiTrack
import com.ximalaya.ting.android.car.sdk.request.bean.toBundle
import com.ximalaya.ting.android.car.sdk.request.enqueueMediaItemRequest
import com.ximalaya.ting.android.car.sdk.request.enqueueMediaItemsPageRequest
import com.ximalaya.ting.android.car.sdk.request.enqueueMediaItemsRequest
import com.ximalaya.ting.android.car.sdk.request.parsedErrorBody
import com.ximalaya.ting.android.car.sdk.request.scripts.albumId
import com.ximalaya.ting.android.car.sdk.request.scripts.anchorId
import com.ximalaya.ting.android.car.sdk.request.scripts.cardId
import com.ximalaya.ting.android.car.sdk.request.scripts.cardSegmentId
import com.ximalaya.ting.android.car.sdk.request.scripts.categoryId
import com.ximalaya.ting.android.car.sdk.request.scripts.contentType
import com.ximalaya.ting.android.car.sdk.request.scripts.mediaKind
import com.ximalaya.ting.android.car.sdk.request.scripts.personalRadioId
import com.ximalaya.ting.android.car.sdk.request.scripts.personalRadioType
import com.ximalaya.ting.android.car.sdk.request.scripts.radioId
import com.ximalaya.ting.android.car.sdk.request.scripts.trackId
import com.ximalaya.ting.android.car.sdk.request.toBundle
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.script.successBundle
import com.ximalaya.ting.android.car.sdk.script.successStringArrayListBundle
import com.ximalaya.ting.android.car.sdk.utils.XJson
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import com.ximalaya.ting.android.car.sdk.utils.result.MyResultWrapper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The media browser service the app's CarSDK binds (car.sdk.XmMediaBrowserService). Each loader,
 * getter and search SessionMediaBrowserService and MediaBrowseRequest dispatch to answers through the
 * SmartApiService endpoint of its media kind or custom action: lists as media items, other answers
 * as an xm_data bundle.
 */
class XmMediaBrowserService : SessionMediaBrowserService() {

    /**
     * These casts only retype the wrapper; nothing is checked at runtime, so the caller must pass
     * a wrapper of the matching kind.
     */
    @Suppress("UNCHECKED_CAST")
    private fun MyResultWrapper<*>?.items() = this as MyResultWrapper<List<MediaItem>>?

    @Suppress("UNCHECKED_CAST")
    private fun MyResultWrapper<*>?.item() = this as MyResultWrapper<MediaItem>?

    @Suppress("UNCHECKED_CAST")
    private fun MyResultWrapper<*>.bundle() = this as MyResultWrapper<Bundle>

    /** Sends a custom action's answer: the bundle toBundle makes of the body, or the server's error. */
    private fun <T> Call<T>.enqueueBundle(result: MyResultWrapper<*>, payload: Bundle?, toBundle: (T & Any) -> Bundle) {
        val answer = result.bundle()
        enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                val body = response.body()
                // A null body, which Retrofit returns for an unsuccessful status, is answered with
                // the parsed error body as an error bundle.
                if (body == null) answer.sendError(response.parsedErrorBody().toBundle(payload)) else answer.sendResult(toBundle(body))
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                // A failure that is an Exception becomes its own error bundle; any other Throwable
                // falls back to code -5 with its text.
                answer.sendError((t as? Exception)?.toBundle(payload) ?: errorBundle(-5, t.toString(), payload))
            }
        })
    }

    /**
     * Null when the payload is null or has no sort entry.
     */
    private fun Bundle?.sort() = this?.getString("sort")

    /** Sends a browse list made of the items toItems picks from the body, as media items. */
    private fun <T> Call<T>.enqueueItems(result: MyResultWrapper<*>?, payload: Bundle?, toItems: (T & Any) -> List<MediaItemSource?>) {
        val answer = result.items()
        enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                // With no body the error is sent and the callback returns; when the wrapper is
                // null nothing is sent, and ?: Unit only satisfies the return type.
                val body = response.body() ?: return answer?.sendError(response.parsedErrorBody().toBundle(payload)) ?: Unit
                // Null sources and items whose conversion gives null are dropped, so a list can be
                // shorter than the page; the payload goes to each conversion and with the result.
                answer?.sendResult(toItems(body).mapNotNull { it?.convertToMediaItem(payload) }, payload)
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                answer?.sendError((t as? Exception)?.toBundle(payload) ?: errorBundle(-5, t.toString(), payload))
            }
        })
    }

    /** The xm_data of an answer: a Parcelable as it is, a Bundleable as its bundle, a list of either as a list, JSON as its text. */
    private fun answer(data: Any, payload: Bundle?): Bundle = when (data) {
        is Parcelable -> successBundle(data, payload)
        is Bundleable -> successBundle(null, payload).apply { putBundle("xm_data", data.toBundle()) }
        is List<*> -> successBundle(null, payload).apply {
            // Nulls are dropped first; a Bundleable that is also Parcelable stays Parcelable, and
            // every other element must be Parcelable for the cast.
            putParcelableArrayList("xm_data", ArrayList(data.filterNotNull().map { if (it is Bundleable && it !is Parcelable) it.toBundle() else it as Parcelable }))
        }
        else -> successBundle(null, payload).apply { putString("xm_data", data.toString()) }
    }

    // ---- browse tree (loadChildren) ----

    /** ai-radios: the AI radios of the type the options name. */
    override fun loadAiRadios(sdkContext: SdkContext, page: Int, size: Int, payload: Bundle?, result: MyResultWrapper<*>) {
        // Without an AI context the node is answered as unsupported; a missing type is sent as an
        // empty string.
        val ai = sdkContext.aiContext ?: return replyUnsupported(payload, result)
        ai.getAIRadiosByType(payload?.getString("type") ?: "", page, size, payload, result.items()!!)
    }

    /** subscribe: the user's subscribed albums in the given sort. */
    override fun loadSubscribedAlbums(sdkContext: SdkContext, page: Int, size: Int, sort: String?, payload: Bundle?, result: MyResultWrapper<*>) {
        // The sort is passed as given, null included.
        sdkContext.sessionConfig.api.getSubscribedAlbums(page, size, sort).enqueueMediaItemsPageRequest(result.items(), payload)
    }

    /** rank: a rank's content by the rank's content_type, tracks (1), announcers (3) or albums. */
    override fun loadRankContent(sdkContext: SdkContext, rankId: Int, uri: Uri, page: Int, size: Int, payload: Bundle?, result: MyResultWrapper<*>) {
        val api = sdkContext.sessionConfig.api
        // The track test runs first, so a rank uri with content type 3 but payload content_type
        // "track" loads tracks; a missing or other content type loads albums.
        if (payload?.getString("content_type") == "track" || uri.contentType == "1") {
            api.getRankTracks(rankId, page, size).enqueueMediaItemsPageRequest(result.items(), payload)
        } else if (uri.contentType == "3") {
            api.getRankAnnouncers(rankId, page, size).enqueueMediaItemsPageRequest(result.items(), payload)
        } else {
            api.getRankAlbums(rankId, page, size).enqueueMediaItemsPageRequest(result.items(), payload)
        }
    }

    /** anchor: an announcer's albums. */
    override fun loadAnnouncerAlbums(sdkContext: SdkContext, id: Long, page: Int, size: Int, payload: Bundle?, result: MyResultWrapper<*>) {
        sdkContext.sessionConfig.api.getAnnouncerAlbums(id, page, size).enqueueMediaItemsPageRequest(result.items(), payload)
    }

    /** master_class_category: a master-class category's albums. */
    override fun loadMasterClassCategoryAlbums(sdkContext: SdkContext, uri: Uri, page: Int, size: Int, payload: Bundle?, result: MyResultWrapper<*>) {
        // A missing or non-numeric category id in the uri answers unsupported before any request.
        val id = uri.categoryId?.toIntOrNull() ?: return replyUnsupported(payload, result)
        sdkContext.sessionConfig.api.getCategoryAlbums(id, page, size).enqueueMediaItemsPageRequest(result.items(), payload)
    }

    /** personal_radio: the tracks of a personal radio scene. */
    override fun loadPersonalRadioTracks(sdkContext: SdkContext, uri: Uri, limit: Int, payload: Bundle?, result: MyResultWrapper<*>) {
        val sceneId = uri.personalRadioId?.toLongOrNull() ?: return replyUnsupported(payload, result)
        // A missing or non-numeric scene type falls back to 0.
        val sceneType = uri.personalRadioType?.toIntOrNull() ?: 0
        // Each entry contributes its track; entries without one are dropped when the list is
        // converted.
        sdkContext.sessionConfig.api.getPersonalRadioTracks(sceneId, sceneType, limit).enqueueItems(result, payload) { list -> list.map { it?.track } }
    }

    /** cards: the home cards, near the given location. */
    override fun loadCards(sdkContext: SdkContext, longitude: Double?, latitude: Double?, isCustomized: Int?, payload: Bundle?, result: MyResultWrapper<*>) {
        // The customization flag and coordinates are passed as given, nulls included.
        sdkContext.sessionConfig.api.getApiCards(isCustomized, longitude, latitude).enqueueMediaItemsRequest(result.items(), payload)
    }

    /**
     * recent: the play history, filtered by category and content type (1 albums, 2 radios); each
     * record's track or radio carries the record's album and its played position (ms) in its extras.
     */
    override fun loadPlayHistory(sdkContext: SdkContext, categoryId: Int?, contentType: Int?, page: Int, size: Int, payload: Bundle?, result: MyResultWrapper<*>) {
        sdkContext.sessionConfig.api.getPlayHistoryRecords(page, size, categoryId, contentType).enqueueItems(result, payload) { history ->
            history.items.orEmpty().filterNotNull().map { record ->
                (record.track ?: record.radio)?.let { item ->
                    object : MediaItemSource by item {
                        // The wrapper delegates every other MediaItemSource member to the track or
                        // radio and changes only the conversion; records with neither give null
                        // and are dropped.
                        override fun convertToMediaItem(extra: Bundle?) = item.convertToMediaItem(Bundle().apply {
                            // The caller's extras are copied first, so the album and position keys
                            // replace caller keys of the same name.
                            extra?.let(::putAll)
                            putParcelable(XmConstants.EXTRA_ALBUM, record.album?.convertToMediaItem())
                            // Seconds become milliseconds, so 12 played seconds are stored as
                            // 12000.
                            putLong(XmConstants.EXTRA_POSITION, (record.playedSeconds * 1000).toLong())
                        })
                    }
                }
            }
        }
    }

    /** premium_tab: a premium tab's albums. */
    override fun loadPremiumTabAlbums(sdkContext: SdkContext, tabName: String, metadata: String?, categoryId: Int?, sort: String?, page: Int, size: Int, payload: Bundle?, result: MyResultWrapper<*>) {
        // Tab name, metadata, category and sort are passed as given.
        sdkContext.sessionConfig.api.getTopPageTabContent(tabName, metadata, categoryId, sort, page, size).enqueueMediaItemsPageRequest(result.items(), payload)
    }

    /** spatial: the panoramic-sound albums of the tag in the options. */
    override fun loadSpatialAlbums(sdkContext: SdkContext, page: Int, size: Int, payload: Bundle?, result: MyResultWrapper<*>) {
        // tag_id is read only when present, because getInt would return 0 for a missing key;
        // without it the tag is sent as null.
        val tag = payload?.takeIf { it.containsKey("tag_id") }?.getInt("tag_id")
        sdkContext.sessionConfig.api.getPanoramicSoundAlbums(page, size, tag).enqueueMediaItemsPageRequest(result.items(), payload)
    }

    /** custom_rank: the rank list. */
    override fun loadCustomRanks(sdkContext: SdkContext, page: Int, size: Int, payload: Bundle?, result: MyResultWrapper<*>) {
        sdkContext.sessionConfig.api.getRankList(page, size).enqueueMediaItemsPageRequest(result.items(), payload)
    }

    /** category: an album category's albums. */
    override fun loadCategoryAlbums(sdkContext: SdkContext, id: Long, page: Int, size: Int, payload: Bundle?, result: MyResultWrapper<*>) {
        // The sort defaults to "hot" when the payload gives none.
        sdkContext.sessionConfig.api.getAlbumCategoryAlbums(id, payload.sort() ?: "hot", payload?.getString("metadata_attributes"), null, null, page, size)
            .enqueueMediaItemsPageRequest(result.items(), payload)
    }

    /** card: a card's content. */
    override fun loadCardContent(sdkContext: SdkContext, uri: Uri, page: Int, size: Int, payload: Bundle?, result: MyResultWrapper<*>) {
        // A missing or non-numeric card id answers unsupported; the segment id is optional and
        // sent as null when it does not parse.
        val id = uri.cardId?.toLongOrNull() ?: return replyUnsupported(payload, result)
        sdkContext.sessionConfig.api.getCardContent(id, uri.cardSegmentId?.toLongOrNull(), page, size, null, null, null).enqueueItems(result, payload) {
            // A present track list wins even when empty; otherwise the album items are listed, or
            // nothing when neither exists.
            it.trackList ?: it.albumItemsResult?.items.orEmpty()
        }
    }

    /** local-radios: the radios of the area in the options (the app's chosen city), else those near the location in them. */
    override fun loadLocalRadios(sdkContext: SdkContext, page: Int, size: Int, payload: Bundle?, result: MyResultWrapper<*>) {
        // Without an area the location is read with getDouble, so a missing coordinate or a
        // missing payload is sent as 0.0.
        val area = payload?.getString(XmConstants.EXTRA_AREA)
        (if (area != null) sdkContext.sessionConfig.api.getAreaRadios(area, page, size)
        else sdkContext.sessionConfig.api.getLocalRadios(payload?.getDouble("longitude") ?: 0.0, payload?.getDouble("latitude") ?: 0.0, page, size))
            .enqueueMediaItemsPageRequest(result.items(), payload)
    }

    /** albums_column: a column's albums. */
    override fun loadColumnAlbums(sdkContext: SdkContext, id: Long, page: Int, size: Int, payload: Bundle?, result: MyResultWrapper<*>) {
        // The sort is optional and sent as null when absent.
        sdkContext.sessionConfig.api.getColumnAlbums(id, payload.sort(), page, size).enqueueMediaItemsPageRequest(result.items(), payload)
    }

    /** radio_category: a radio category's radios. */
    override fun loadRadioCategoryRadios(sdkContext: SdkContext, uri: Uri, page: Int, size: Int, payload: Bundle?, result: MyResultWrapper<*>) {
        val id = uri.categoryId?.toIntOrNull() ?: return replyUnsupported(payload, result)
        // The category id must parse as an Int, else the node is answered as unsupported.
        sdkContext.sessionConfig.api.getRadioCategoryRadios(id, page, size).enqueueMediaItemsPageRequest(result.items(), payload)
    }

    /** network-radios. */
    override fun loadNetworkRadios(sdkContext: SdkContext, page: Int, size: Int, payload: Bundle?, result: MyResultWrapper<*>) {
        sdkContext.sessionConfig.api.getNetworkRadios(page, size).enqueueMediaItemsPageRequest(result.items(), payload)
    }

    /** page-content-detail: a custom page's detail list. */
    override fun loadPageContentDetail(sdkContext: SdkContext, page: Int, size: Int, payload: Bundle?, result: MyResultWrapper<*>) {
        // detail_param is required; without it the node is answered as unsupported.
        val param = payload?.getString("detail_param") ?: return replyUnsupported(payload, result)
        sdkContext.sessionConfig.api.getCustomDetailPage(param, page, size).enqueueItems(result, payload) {
            // Albums come first, then tracks, then announcers, in one flat list.
            it.albumList.orEmpty() + it.trackList.orEmpty() + it.announcerList.orEmpty()
        }
    }

    /** tracks_column: a column's tracks. */
    override fun loadColumnTracks(sdkContext: SdkContext, id: Long, page: Int, size: Int, payload: Bundle?, result: MyResultWrapper<*>) {
        // The null argument is passed in the second position, with the optional sort after it.
        sdkContext.sessionConfig.api.getColumnTracks(id, null, payload.sort(), page, size).enqueueMediaItemsPageRequest(result.items(), payload)
    }

    /** radio-categories. */
    override fun loadRadioCategories(sdkContext: SdkContext, page: Int, size: Int, payload: Bundle?, result: MyResultWrapper<*>) {
        sdkContext.sessionConfig.api.getRadioCategories(page, size).enqueueMediaItemsPageRequest(result.items(), payload)
    }

    /** premium-tab: the premium tabs. */
    override fun loadPremiumTabs(sdkContext: SdkContext, payload: Bundle?, result: MyResultWrapper<*>) {
        sdkContext.sessionConfig.api.getTopPageTabs().enqueueMediaItemsRequest(result.items(), payload)
    }

    /** personal-radio: the personal radio scenes. */
    override fun loadPersonalRadioScenes(sdkContext: SdkContext, payload: Bundle?, result: MyResultWrapper<*>) {
        // Preset scenes come before custom scenes in the answer.
        sdkContext.sessionConfig.api.getPersonalRadioScenes().enqueueItems(result, payload) { it.presetList.orEmpty() + it.customList.orEmpty() }
    }

    /** categories: every album category. */
    override fun getCategories(sdkContext: SdkContext, payload: Bundle?, result: MyResultWrapper<*>) {
        sdkContext.sessionConfig.api.getAllAlbumCategories().enqueueMediaItemsRequest(result.items(), payload)
    }

    // ---- single items (loadMediaItem) ----

    /** ai_radio: the AI radio item. */
    override fun loadAiRadio(sdkContext: SdkContext, itemId: String, result: MyResultWrapper<*>?) {
        // Without an AI context the wrapper, if any, gets an error with code -10; a null wrapper
        // gets nothing.
        val ai = sdkContext.aiContext ?: return result?.sendError(errorBundle(-10, "不支持的媒体类型")) ?: Unit
        // The wrapper is passed on as the item cast gives it, null included.
        ai.loadAiRadioItem(itemId, result.item())
    }

    /** anchor: the announcer. */
    override fun loadAnnouncer(sdkContext: SdkContext, itemId: String, result: MyResultWrapper<*>?) {
        // The announcer id comes from the media id parsed as a uri; when none is found the error
        // has code -1.
        val id = Uri.parse(itemId).anchorId ?: return result?.sendError(errorBundle(-1, "参数错误")) ?: Unit
        sdkContext.sessionConfig.api.getAnnouncer(id).enqueueMediaItemRequest(result.item())
    }

    /** radio: the radio. */
    override fun loadRadio(sdkContext: SdkContext, itemId: String, result: MyResultWrapper<*>?) {
        // The radio id must parse as an Int, else the error has code -1.
        val id = Uri.parse(itemId).radioId?.toIntOrNull() ?: return result?.sendError(errorBundle(-1, "参数错误")) ?: Unit
        sdkContext.sessionConfig.api.getRadioById(id).enqueueMediaItemRequest(result.item())
    }

    // ---- search ----

    /** search: albums, tracks, radios or announcers by the media focus; albums by default. */
    override fun searchByFocus(sdkContext: SdkContext?, query: String, focus: String?, page: Int, size: Int, payload: Bundle?, result: MyResultWrapper<*>?) {
        // A null SDK context answers unsupported when a wrapper exists and returns quietly when it
        // does not.
        val api = (sdkContext ?: return result?.let { replyUnsupported(payload, it) } ?: Unit).sessionConfig.api
        when (focus) {
            // MediaStore.Audio.Media.ENTRY_CONTENT_TYPE is itself the audio item type, so both
            // labels search tracks; artist searches announcers, and any other focus, null
            // included, searches albums.
            MediaStore.Audio.Media.ENTRY_CONTENT_TYPE, "vnd.android.cursor.item/audio" -> api.searchTracks(query, page, size)
                .enqueueMediaItemsPageRequest(result.items(), payload)
            "vnd.android.cursor.item/radio" -> api.searchRadios(query, page, size).enqueueMediaItemsPageRequest(result.items(), payload)
            "vnd.android.cursor.item/artist" -> api.searchUsers(query, page, size).enqueueMediaItemsPageRequest(result.items(), payload)
            else -> api.searchAlbums(query, page, size).enqueueMediaItemsPageRequest(result.items(), payload)
        }
    }

    // ---- custom actions (MediaBrowseRequest) ----

    /** GET_PAGE: the custom page of page_key. */
    override fun getPage(sdkContext: SdkContext, payload: Bundle?, result: MyResultWrapper<*>) {
        // page_key is required; without it the error has code -1 and no request is made.
        val key = payload?.getString("page_key") ?: return result.bundle().sendError(errorBundle(-1, "page_key为空", payload))
        // answer picks how the converted page goes into xm_data by its runtime type.
        sdkContext.sessionConfig.api.getCustomPage(key).enqueueBundle(result, payload) { answer(it.convertToOut(), payload) }
    }

    /** GET_HOT_WORDS: the hot search words (of a category), as a string list. */
    override fun getHotWords(sdkContext: SdkContext, categoryId: String?, payload: Bundle?, result: MyResultWrapper<*>) {
        // The category may be null, and entries without a search word are dropped from the string
        // list.
        sdkContext.sessionConfig.api.searchHotWords(null, categoryId).enqueueBundle(result, payload) { words ->
            successStringArrayListBundle(ArrayList(words.items.orEmpty().mapNotNull { it?.searchWord }), payload)
        }
    }

    /** GET_SUGGEST_WORDS: the suggestions for a search word. */
    override fun getSuggestWords(sdkContext: SdkContext, searchWord: String, payload: Bundle?, result: MyResultWrapper<*>) {
        // The suggestion body is answered through answer, by its runtime type.
        sdkContext.sessionConfig.api.getSuggestWords(searchWord).enqueueBundle(result, payload) { answer(it, payload) }
    }

    /** GET_SPATIAL_EXTRA: the panoramic-sound extra of a track or album; a result with none for one that declares none. */
    override fun getSpatialExtra(sdkContext: SdkContext, mediaId: String, payload: Bundle?, result: MyResultWrapper<*>) {
        // A media kind of "track" reads the track id; any other kind reads the album id.
        val uri = Uri.parse(mediaId)
        val call = if (uri.mediaKind == "track") uri.trackId?.toLongOrNull()?.let { sdkContext.sessionConfig.api.getPanoramicTrackExtra(it) }
        else uri.albumId?.toLongOrNull()?.let { sdkContext.sessionConfig.api.getPanoramicAlbumExtra(it) }
        // When the id does not parse there is no call, and the error has code -1; a body that
        // declares no spatial sound is answered as success with no xm_data.
        call?.enqueueBundle(result, payload) { if (it.spatialDeclared) answer(it.convertToOutBean(), payload) else successBundle(null, payload) } ?: result.bundle().sendError(errorBundle(-1, "media id无效", payload))
    }

    /** GET_PREMIUM_TAB_METADATA: a premium tab's metadata. */
    override fun getPremiumTabMetadata(sdkContext: SdkContext, tabName: String, payload: Bundle?, result: MyResultWrapper<*>) {
        // The tab's metadata body is answered through answer, by its runtime type.
        sdkContext.sessionConfig.api.getTabMetadata(tabName).enqueueBundle(result, payload) { answer(it, payload) }
    }

    /** BATCH_GET_CONTENT_IN_RANK: the content of several ranks. */
    override fun batchGetContentInRank(sdkContext: SdkContext, rankIds: List<*>, page: Int, size: Int, payload: Bundle?, result: MyResultWrapper<*>) {
        // The ids are joined by their text with commas, so ranks 3 and 7 are sent as "3,7"; a body
        // without items answers an empty list.
        sdkContext.sessionConfig.api.getRanksBatch(rankIds.joinToString(","), page, size).enqueueBundle(result, payload) { answer(it.items.orEmpty(), payload) }
    }

    /** get_spatial_tags. */
    override fun getSpatialTags(sdkContext: SdkContext, payload: Bundle?, result: MyResultWrapper<*>) {
        // The tag body is answered through answer, by its runtime type.
        sdkContext.sessionConfig.api.getPanoramicSoundTags().enqueueBundle(result, payload) { answer(it, payload) }
    }

    /** get_scene_recommend: the content recommended for a scene. */
    override fun getSceneRecommend(sdkContext: SdkContext, payload: Bundle?, result: MyResultWrapper<*>) {
        // Missing keys default to an empty scene, no cards, page 1 and 20 per page; the page keys
        // are the platform's browse page extras.
        sdkContext.sessionConfig.api.getSceneRecommend(
            payload?.getString("scene") ?: "", payload?.getBoolean("include_card") ?: false,
            payload?.getInt("android.media.browse.extra.PAGE", 1) ?: 1, payload?.getInt("android.media.browse.extra.PAGE_SIZE", 20) ?: 20
        ).enqueueBundle(result, payload) { answer(it, payload) }
    }

    /** GET_ALBUM_PLAY_RECORD: the user's play record of an album. */
    override fun getAlbumPlayRecord(sdkContext: SdkContext, payload: Bundle?, result: MyResultWrapper<*>) {
        // The media id's album part must parse as a Long; otherwise the error has code -1 before
        // any request.
        val albumId = payload?.getString("media_id")?.let { Uri.parse(it).albumId?.toLongOrNull() }
            ?: return result.bundle().sendError(errorBundle(-1, "专辑ID无效", payload))
        sdkContext.sessionConfig.api.getAlbumPlayRecord(albumId, true).enqueueBundle(result, payload) { answer(it, payload) }
    }

    /** GET_CATEGORY_METADATA: a category's metadata. */
    override fun getCategoryMetadata(sdkContext: SdkContext, payload: Bundle?, result: MyResultWrapper<*>) {
        // A missing category_id is sent as 0, getInt's default.
        sdkContext.sessionConfig.api.getCategoryMetadatas(payload?.getInt("category_id") ?: 0).enqueueBundle(result, payload) { answer(it, payload) }
    }

    /** GET_RANK_GROUPS. */
    override fun getRankGroups(sdkContext: SdkContext, payload: Bundle?, result: MyResultWrapper<*>) {
        // The app reads each group as a RankGroup, its ranks as media items.
        sdkContext.sessionConfig.api.getRankGroups().enqueueBundle(result, payload) { groups ->
            answer(groups.filterNotNull().map { RankGroup(it.groupType, it.name, it.ranks?.map { rank -> rank.convertToMediaItem(payload) }) }, payload)
        }
    }

    /** GET_SECONDARY_CATEGORY: a category's hot words (its secondary categories). */
    override fun getSecondaryCategory(sdkContext: SdkContext, payload: Bundle?, result: MyResultWrapper<*>) {
        // A missing category_id is sent as 0, getInt's default.
        sdkContext.sessionConfig.api.getAlbumHotWords(payload?.getInt("category_id") ?: 0).enqueueBundle(result, payload) { answer(it, payload) }
    }

    /** GET_COUNT: the counts the request body names. */
    override fun getCount(sdkContext: SdkContext, payload: Bundle?, result: MyResultWrapper<*>) {
        // Only the album share ids go into the body, null when the payload has none.
        val body = SmartApiGetCountRequestBody(albumShareCountIds = payload?.getString("album_shares_count_ids"))
        sdkContext.sessionConfig.api.getMultiCounts(body).enqueueBundle(result, payload) {
            // The counts body is answered through answer, by its runtime type.
            answer(it, payload)
        }
    }

    /** GET_RADIO_PROVINCE. */
    override fun getRadioProvince(sdkContext: SdkContext, payload: Bundle?, result: MyResultWrapper<*>) {
        // The province body is answered through answer, by its runtime type.
        sdkContext.sessionConfig.api.getRadioProvinces().enqueueBundle(result, payload) { answer(it, payload) }
    }

    /** GET_SUBSCRIBE_EXISTS: whether the albums in xm_ids are subscribed. */
    override fun getSubscribeExists(sdkContext: SdkContext, payload: Bundle?, result: MyResultWrapper<*>) {
        // Media ids whose uri yields no album id are skipped, so two ids of which only one yields
        // album 5 send "5"; no list or no valid id answers code -1.
        val ids = payload?.getStringArrayList("xm_ids")?.mapNotNull { Uri.parse(it).albumId }?.joinToString(",")?.takeIf { it.isNotEmpty() }
            ?: return result.bundle().sendError(errorBundle(-1, "not found valid ids", payload))
        sdkContext.sessionConfig.api.checkSubscriptionExists(ids).enqueueBundle(result, payload) {
            // The subscription body is answered through answer, by its runtime type.
            answer(it, payload)
        }
    }

    /** GET_ALBUM_RICH_INFO: the album of media_id. */
    override fun getAlbumRichInfo(sdkContext: SdkContext, payload: Bundle?, result: MyResultWrapper<*>) {
        // The album id is passed as the uri gives it, without the Long conversion that the album
        // play record request applies.
        val albumId = payload?.getString("media_id")?.let { Uri.parse(it).albumId }
            ?: return result.bundle().sendError(errorBundle(-1, "专辑ID无效", payload))
        sdkContext.sessionConfig.api.getAlbumById(albumId).enqueueBundle(result, payload) { answer(it, payload) }
    }

    /** SEARCH_CHOSEN: the chosen search results of search_word. */
    override fun searchChosen(sdkContext: SdkContext, payload: Bundle?, result: MyResultWrapper<Bundle>) {
        val word = payload?.getString("search_word")
        // A null, empty or whitespace-only word is rejected with code -1 before any request.
        if (word.isNullOrBlank()) return result.sendError(errorBundle(-1, "搜索词不能为空", payload))
        // The app reads a ChosenSearchResult: each part's items as media items.
        sdkContext.sessionConfig.api.searchChosen(word).enqueueBundle(result, payload) { found ->
            answer(ChosenSearchResult(found.module_list?.map { module ->
                ChosenSearchModule(module.moduleType, module.data?.map { part ->
                    ChosenSearchModuleData(part.type, part.title, part.items?.mapNotNull { chosenItem(part.type, it)?.convertToMediaItem(payload) })
                })
            }), payload)
        }
    }

    /** An item of a chosen-search part, by the part's type: albums and tracks. */
    private fun chosenItem(type: String?, item: JsonObject): MediaItemSource? = when (type) {
        "album" -> XJson.json.decodeFromJsonElement<SmartApiAlbum>(item)
        "track" -> XJson.json.decodeFromJsonElement<SmartApiTrack>(item)
        else -> null
    }

    /** SEARCH_BY_NLP: the search by words or the client's NLU result. */
    override fun searchByNlp(sdkContext: SdkContext, payload: Bundle?, result: MyResultWrapper<*>) {
        // The whole request, payload and untyped wrapper included, is handled by NlpSearch.
        NlpSearch.searchByNlp(sdkContext, payload, result)
    }
}
