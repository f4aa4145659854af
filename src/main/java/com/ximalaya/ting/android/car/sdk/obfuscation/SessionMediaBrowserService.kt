/*
 * Serves a media library and playback session to media browser clients. onCreate builds a
 * MediaSessionController, publishes its session token and stores a weak static reference to the
 * service; onDestroy clears both. Each framework callback wraps its Result in a MyResultWrapper
 * and replies with error code -4 while there is no session. Otherwise it detaches the wrapper and
 * launches a request object on the session's coroutine scope. The public loadChildren,
 * loadMediaItem and search methods take an SdkContext, parse the id as a Uri and pick an API
 * request or load helper from its mediaKind.
 */
package com.ximalaya.ting.android.car.sdk.obfuscation

import XMC.Base.Interface.ToStringHelper
import android.app.Service
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.os.Process
import android.support.v4.media.MediaBrowserCompat
import androidx.core.os.bundleOf
import androidx.media.MediaBrowserServiceCompat
import com.ximalaya.ting.android.car.sdk.Config
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiTrack
import com.ximalaya.ting.android.car.sdk.request.enqueueMediaItemRequest
import com.ximalaya.ting.android.car.sdk.request.enqueueMediaItemsPageRequest
import com.ximalaya.ting.android.car.sdk.request.enqueueMediaItemsRequest
import com.ximalaya.ting.android.car.sdk.request.scripts.*
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.utils.RemotePlaylistHolder
import com.ximalaya.ting.android.car.sdk.utils.SecondaryDispatcher
import com.ximalaya.ting.android.car.sdk.utils.XSDKLog
import com.ximalaya.ting.android.car.sdk.utils.result.MyResultWrapper
import com.ximalaya.ting.android.car.sdk.utils.result.MyResultWrapper.Companion.wrapBundle
import com.ximalaya.ting.android.car.sdk.utils.result.MyResultWrapper.Companion.wrapMediaItem
import com.ximalaya.ting.android.car.sdk.utils.result.MyResultWrapper.Companion.wrapMediaItems
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import app.playback.AlbumSourceSetter
import app.playback.AlbumTrackPlaylist
import app.playback.dispatchResultLambda
import app.playback.LoadChildrenRequest
import app.playback.MediaBrowseRequest
import app.playback.MediaSessionController
import app.playback.MediaStartCommandRunnable
import app.playback.PlayListLoader
import app.playback.ResultDeliveryAction
import app.playback.RootInitRunnable
import app.playback.SdkContext
import app.playback.SearchRequest
import app.playback.TrackSourceSetter
import app.trace.TraceManager2

/**
 * Abstract base that adds session handling and id-based routing on top of BaseMediaBrowserService.
 */
abstract class SessionMediaBrowserService : BaseMediaBrowserService() {

    companion object {
        /**
         * Set in onCreate and reset to null in onDestroy, so it is null before the service is
         * created and after it is destroyed. The weak reference lets the static holder point at
         * the service without keeping it alive.
         */
        internal var instance: WeakReference<SessionMediaBrowserService>? = null

        fun getInstance(): WeakReference<SessionMediaBrowserService>? {
            return instance
        }
    }

    /**
     * Null until onCreate and again after onDestroy. Every browser callback checks it first and
     * answers "not initialized" with code -4 while it is null.
     */
    var session: MediaSessionController? = null

    /**
     * Page size defaults to 20 and page to 1 when extras are null or lack the key. For example,
     * extras holding only EXTRA_PAGE=3 give size 20 and page 3. The trace event is sent before the
     * query is validated, so blank queries are traced too.
     */
    fun search(
        context: SdkContext?,
        query: String?,
        extras: Bundle?,
        result: MyResultWrapper<*>?
    ) {
        val size = extras?.getInt(MediaBrowserCompat.EXTRA_PAGE_SIZE, 20) ?: 20
        val page = extras?.getInt(MediaBrowserCompat.EXTRA_PAGE, 1) ?: 1
        // The focus string is only traced and handed on to searchByFocus; a missing value stays
        // null.
        val focus = extras?.getString("android.intent.extra.focus")
        logInfo("搜索:$query,size:$size,page:$page")
        TraceManager2.Builder().apply {
            metaId = 53802
            serviceId = "others"
            putProperty("query", query)
            putProperty("pageSize", size.toString())
            putProperty("pageNo", page.toString())
            putProperty("focus", focus)
        }.send()
        // A null, empty or whitespace-only query ends the search with error -1, and the caller's
        // extras go into the error bundle.
        if (query.isNullOrBlank()) {
            val errorExtra = errorBundle(-1, "搜索关键词不能为空", extras)
            result?.sendError(errorExtra)
            return
        }
        searchByFocus(context, query, focus, page, size, extras, result)
    }

    /**
     * Uses the same log tag as logInfo, so errors and info lines from this service can be filtered
     * together.
     */
    fun logError(msg: String) {
        XSDKLog.e("XmMediaBrowserServiceLog", msg)
    }

    /**
     * Rejects a missing context or a blank id with -1. Otherwise it parses the id as a Uri and
     * routes on its mediaKind. Every branch replies through the result, either directly or through
     * an enqueued request or a load helper.
     */
    open fun loadMediaItem(
        context: SdkContext?,
        itemId: String?,
        result: MyResultWrapper<MediaBrowserCompat.MediaItem>?
    ) {
        if (context == null || itemId == null || itemId.isBlank()) {
            result?.sendError(errorBundle(-1, "参数错误"))
            return
        }

        val uri = Uri.parse(itemId)
        val mediaKind = uri.mediaKind
        // The trace is sent before the kind is checked, so unsupported ids are recorded with a
        // null mediaKind.
        val event = TraceManager2.Builder()
        event.metaId = 53803
        event.serviceId = "others"
        ToStringHelper.addProperties(event, "itemId", itemId, "mediaKind", mediaKind)
        event.send()
        // Unparseable kinds get -10, the same code as the else branch below.
        if (mediaKind == null) {
            result?.sendError(errorBundle(-10, "不支持的媒体类型"))
            return
        }
        val config = context.sessionConfig
        when (mediaKind) {
            "current-album" -> {
                // Answers from the playlist already loaded rather than from the network. If the
                // current list is not an AlbumTrackPlaylist, or has no album, the result is a null
                // item rather than an error.
                val playing = context.mediaSessionHost.playerListManager.playList
                val album = (playing as? AlbumTrackPlaylist)?.album
                result?.sendResult(album?.convertToMediaItem())
            }

            "track" -> {
                val trackId = uri.trackId
                // A Uri without a trackId, or with a blank one, fails with -1 instead of issuing a
                // request.
                if (trackId.isNullOrBlank()) {
                    result?.sendError(errorBundle(-1, "声音ID无效"))
                } else {
                    val request =
                        config.api.getTrackById(trackId)
                    // The TrackSourceSetter built from the same Uri is passed along with the
                    // request, so the reply is produced with access to the original item Uri.
                    request.enqueueMediaItemRequest(result, null, TrackSourceSetter(uri))
                }
            }

            "album" -> {
                val albumId = uri.albumId
                if (albumId.isNullOrBlank()) {
                    result?.sendError(errorBundle(-1, "专辑ID无效"))
                    // Returning here ends loadMediaItem itself; nothing follows the when, so this
                    // has the same effect as the else form used in the track branch.
                    return
                }
                val request = config.api
                    .getAlbumById(albumId)
                request.enqueueMediaItemRequest(result, null, AlbumSourceSetter(uri))
            }

            "ai_radio" -> {
                loadAiRadio(context, itemId, result)
            }

            "radio" -> loadRadio(context, itemId, result)

            "anchor" -> loadAnnouncer(context, itemId, result)

            else -> {
                result?.sendError(errorBundle(-10, "不支持的媒体类型"))
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        // Only intents with the media browser service action get the binder. Any other bind intent
        // receives null and cannot connect.
        return if (intent?.action == MediaBrowserServiceCompat.SERVICE_INTERFACE) {
            logInfo("onBind media")
            super.onBind(intent)
        } else {
            null
        }
    }

    /**
     * super.onCreate runs first. The session token is assigned before any client can connect,
     * because the browser framework needs a token to hand to connected clients. The static
     * instance is published last, once the session exists.
     */
    override fun onCreate() {
        super.onCreate()
        logInfo("onCreate")
        val session = MediaSessionController(this)
        this.session = session
        sessionToken = session.mediaSession.sessionToken
        instance = WeakReference(this)
    }

    /**
     * Custom actions are answered with the caller's extras attached to any error. The wrapper is
     * detached before the method returns, since the real reply is sent later from the coroutine
     * that runs MediaBrowseRequest.
     */
    override fun onCustomAction(
        action: String,
        extras: Bundle?,
        result: MediaBrowserServiceCompat.Result<Bundle>
    ) {
        val completion = result.wrapBundle(extras)
        val session = session
        if (session == null) {
            completion?.sendError(errorBundle(-4, "未初始化", extras))
            return
        }
        completion?.detach()
        session.scope.launch { MediaBrowseRequest(session, action, extras, completion, this@SessionMediaBrowserService, result).process() }
    }

    /**
     * The static reference is cleared before the session is closed. Setting session to null makes
     * any later callback take the -4 branch instead of using a closed session.
     */
    override fun onDestroy() {
        super.onDestroy()
        logInfo("onDestroy")
        instance = null
        session?.close()
        session = null
    }

    /**
     * Returning null when there is no session refuses the connection. The caller counts as the
     * owner only when its uid equals this process's uid. A Config may arrive in the root hints
     * under "xm_config".
     */
    override fun onGetRoot(
        clientPackageName: String,
        clientUid: Int,
        rootHints: Bundle?
    ): BrowserRoot? {
        logInfo("onGetRoot, clientUid:$clientUid")
        val session = session ?: return null
        val isOwner = (clientUid == Process.myUid())
        val config: Config? = rootHints?.getParcelable("xm_config")
        // Root initialization is posted to the secondary handler, so onGetRoot returns without
        // waiting for it to run.
        SecondaryDispatcher.handler.post(
            RootInitRunnable(
                session,
                this,
                isOwner,
                config,
                rootHints
            )
        )
        TraceManager2.Builder().apply {
            metaId = 53787
            serviceId = "others"
            putProperty("clientPackageName", clientPackageName)
            putProperty("isMyUid", isOwner.toString())
            putProperty("hasConfig", (config != null).toString())
        }.send()
        val bundle = bundleOf()
        // Repeats the isOwner test: only a caller in this app's own uid receives the control
        // binder in the root extras.
        if (clientUid == Process.myUid()) {
            bundle.putBinder("xm_advance_api", session.controlReceiver)
        }
        // Recent takes precedence over suggested. Hints with both EXTRA_RECENT and EXTRA_SUGGESTED
        // set give "recent", and hints with neither give "root".
        val path = if (rootHints?.getBoolean(BrowserRoot.EXTRA_RECENT, false) == true) {
            "recent"
        } else if (rootHints?.getBoolean(BrowserRoot.EXTRA_SUGGESTED, false) == true) {
            "suggest"
        } else {
            "root"
        }
        // The root id is a Uri built from one path segment, and the extras also carry a version
        // string.
        val uri = Uri.Builder().appendPath(path).build()
        bundle.putString("version", "2.2.1.1")
        return BrowserRoot(uri.toString(), bundle)
    }

    /**
     * This overload has no options, so the wrapper gets null extras. After the same -4 check and
     * detach, the work goes to dispatchResultLambda on the session scope.
     */
    override fun onLoadChildren(
        parentId: String,
        result: MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>>
    ) {
        val completion: MyResultWrapper<List<MediaBrowserCompat.MediaItem>> =
            result.wrapMediaItems(null)

        val session = session
        if (session == null) {
            completion?.sendError(errorBundle(-4, "未初始化"))
            return
        }
        completion?.detach()
        session.scope.launch { dispatchResultLambda(session, this@SessionMediaBrowserService, parentId, completion) }
    }

    /**
     * Item lookups follow the same wrap, check and detach pattern. ResultDeliveryAction is created
     * and invoked inside the launched coroutine with the raw itemId, which may be null.
     */
    override fun onLoadItem(
        itemId: String?,
        result: MediaBrowserServiceCompat.Result<MediaBrowserCompat.MediaItem>
    ) {
        val completion: MyResultWrapper<MediaBrowserCompat.MediaItem> =
            result.wrapMediaItem(null)
        val session = session
        if (session == null) {
            completion?.sendError(errorBundle(-4, "未初始化"))
            return
        }
        completion?.detach()
        session.scope.launch { ResultDeliveryAction(session, this@SessionMediaBrowserService, itemId, completion)() }
    }

    /**
     * Search errors carry the caller's extras. The SearchRequest object is passed as the coroutine
     * block itself.
     */
    override fun onSearch(
        query: String,
        extras: Bundle?,
        result: MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>>
    ) {
        val completion = result.wrapMediaItems(extras)
        val session = session
        if (session == null) {
            completion?.sendError(errorBundle(-4, "未初始化", extras))
            return
        }
        completion?.detach()
        session.scope.launch(
            block = SearchRequest(extras, this@SessionMediaBrowserService, session, completion, query)
        )
    }

    /**
     * Without a session, the start intent is only logged and dropped. START_NOT_STICKY means the
     * system does not recreate the service for this start after killing it.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        logInfo("onStartCommand,action:${intent?.action}")
        session?.let { s ->
            SecondaryDispatcher.handler.post(MediaStartCommandRunnable(s, intent, flags, startId))
        }
        return Service.START_NOT_STICKY
    }

    /**
     * This paged overload keeps the options bundle on the wrapper and in LoadChildrenRequest, so
     * errors and later handling can use it.
     */
    override fun onLoadChildren(
        parentId: String,
        result: MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>>,
        options: Bundle
    ) {
        val completion: MyResultWrapper<List<MediaBrowserCompat.MediaItem>> =
            result.wrapMediaItems(options)
        val session = session
        if (session == null) {
            completion?.sendError(errorBundle(-4, "未初始化", options))
            return
        }
        completion?.detach()
        session.scope.launch(
            block = LoadChildrenRequest(options, this@SessionMediaBrowserService, session, completion, parentId)
        )
    }

    /**
     * Defaults are 20 items on page 1. Order is case-sensitive: only the exact string "desc" keeps
     * descending order, and null, "DESC" or any other value becomes "asc".
     */
    fun loadChildren(
        sdkContext: SdkContext,
        parentId: String,
        result: MyResultWrapper<List<MediaBrowserCompat.MediaItem>>,
        options: Bundle?
    ) {
        val size = options?.getInt(MediaBrowserCompat.EXTRA_PAGE_SIZE, 20) ?: 20
        val page = options?.getInt(MediaBrowserCompat.EXTRA_PAGE, 1) ?: 1
        val order = when (options?.getString("order")) {
            "desc" -> "desc"
            else -> "asc"
        }
        val uri = Uri.parse(parentId)
        val mediaKind =
            uri.mediaKind
        logInfo("onLoadChildren:$parentId,size:$size,page:$page,order:$order")
        TraceManager2.Builder().apply {
            metaId = 53797
            serviceId = "others"
            putProperty("parentId", parentId)
            putProperty("mediaKind", mediaKind)
            putProperty("pageSize", size.toString())
            putProperty("pageNo", page.toString())
            // accurExport is set only on this trace, unlike the other events in this class.
            accurExport = true
        }.send()
        // An unknown kind, like every rejected branch below, answers with a null list through
        // sendResult rather than sendError. The error bundle is built from the options in each
        // case.
        if (null == mediaKind) {
            errorBundle(-3, "不支持此类型", options)
            result.sendResult(null)
            return
        }
        when (mediaKind) {
            "master_class_category" -> loadMasterClassCategoryAlbums(sdkContext, uri, page, size, options,
                result)

            "radio_category" -> loadRadioCategoryRadios(sdkContext, uri, page, size, options, result)
            "hot_ip" -> {
                // The hot IP id must parse as a Long. A missing or non-numeric id such as "abc"
                // gives null and ends the load with a null list.
                val id = uri.hotIpId?.toLongOrNull()
                if (id == null) {
                    errorBundle(-1, "参数错误", options)
                    result.sendResult(null)
                    return
                }
                loadHotIp(sdkContext, id, page, size, options, result)
            }

            "tracks_column" -> {
                val id = uri.columnId?.toLongOrNull()
                if (id == null) {
                    errorBundle(-1, "参数错误", options)
                    result.sendResult(null)
                    return
                }
                loadColumnTracks(sdkContext, id, page, size, options, result)
            }

            "recent" -> {
                // Play history requires a logged-in device user, and so do the subscribe and
                // bought branches.
                if (!sdkContext.deviceInfo.isLoggedIn()) {
                    errorBundle(-3, "用户未登录", options)
                    result.sendResult(null)
                    return
                }
                // The category option is itself a Uri string whose categoryId must parse as an
                // Int. A blank or unparseable value leaves the category null.
                val strCategory = options?.getString("category")
                val integer = strCategory?.let {
                    if (it.isNotBlank()) {
                        val categoryUri =
                            Uri.parse(it)
                        categoryUri.categoryId
                            ?.toIntOrNull()
                    } else {
                        null
                    }
                }
                val strType =
                    options?.getString("content_type")
                // Maps the content type to the kind passed to loadPlayHistory: the radio type
                // gives 2, the audio and album types both give 1, and anything else, including a
                // missing option, gives null.
                val kind = when (strType) {
                    "vnd.android.cursor.item/radio" -> 2
                    "vnd.android.cursor.item/audio",
                    "vnd.android.cursor.item/album",
                    -> 1
                    else -> null
                }

                loadPlayHistory(
                    sdkContext,
                    integer,
                    kind,
                    page,
                    size,
                    options,
                    result,
                )

            }

            "subscribe" -> {
                if (!sdkContext.deviceInfo.isLoggedIn()) {
                    errorBundle(-3, "用户未登录", options)
                    result.sendResult(null)
                    return
                }
                // The sort option is passed through unchanged and may be null.
                val sort = options?.getString("sort")
                loadSubscribedAlbums(sdkContext, page, size, sort, options, result)
            }

            "bought" -> {
                if (!sdkContext.deviceInfo.isLoggedIn()) {
                    errorBundle(-3, "用户未登录", options)
                    result.sendResult(null)
                    return
                }
                val request =
                    sdkContext.sessionConfig.api.getBoughtAlbums(
                        page,
                        size
                    )
                // The bought-albums request is paged and keeps the options, unlike the suggest
                // request below.
                request.enqueueMediaItemsPageRequest(result, options)
            }

            "page-content-detail" -> loadPageContentDetail(sdkContext, page, size, options, result)

            "rank" -> {
                val id = uri.rankId?.toIntOrNull()
                if (id == null) {
                    errorBundle(-1, "参数错误", options)
                    result.sendResult(null)
                    return
                }
                loadRankContent(sdkContext, id, uri, page, size, options, result)

            }

            "anchor" -> {
                val id = uri.anchorId?.toLongOrNull()
                if (id == null) {
                    errorBundle(-1, "获取id失败", options)
                    result.sendResult(null)
                    return
                }

                loadAnnouncerAlbums(sdkContext, id, page, size, options, result)

            }

            "network-radios" -> {
                loadNetworkRadios(sdkContext, page, size, options, result)

            }

            "local-radios" -> {
                loadLocalRadios(sdkContext, page, size, options, result)

            }

            "suggest" -> {
                // The suggestion list accepts only page 1, whether set explicitly or by default,
                // but still honors the page size. For example, page 2 is rejected with a null
                // list.
                if (page != 1) {
                    errorBundle(-1, "获取猜你喜欢，页码必须为1或者不传", options)
                    result.sendResult(null)
                    return
                }
                val request =
                    sdkContext.sessionConfig.api.getGuessLikeAlbums(size)
                request.enqueueMediaItemsRequest(result)
            }

            "personal_radio" -> {
                loadPersonalRadioTracks(sdkContext, uri, size, options, result)
            }

            "ai-radios" -> {
                loadAiRadios(sdkContext, page, size, options, result)

            }

            "hot-ip-list" -> {
                loadHotIpList(sdkContext, options, result)
            }

            "spatial" -> loadSpatialAlbums(sdkContext, page, size, options, result)

            "custom_rank" -> loadCustomRanks(
                sdkContext,
                page,
                size,
                options,
                result
            )

            "radio-categories" -> loadRadioCategories(sdkContext, page, size, options, result)

            "card" -> loadCardContent(sdkContext, uri, page, size, options, result)

            "category" -> {
                val id = uri.categoryId?.toLongOrNull()
                if (id == null) {
                    errorBundle(-1, "参数错误", options)
                    result.sendResult(null)
                    return
                }

                loadCategoryAlbums(sdkContext, id, page, size, options, result)

            }

            "albums_column" -> {
                val columnId = uri.columnId
                val id = columnId?.toLongOrNull()
                if (id == null) {
                    errorBundle(-1, "参数错误", options)
                    result.sendResult(null)
                    return
                }
                loadColumnAlbums(sdkContext, id, page, size, options, result)
            }

            "premium_tab" -> {
                val name = uri.name
                if (name.isNullOrBlank()) {
                    errorBundle(-1, "参数错误", options)
                    result.sendResult(null)
                    return
                }
                val metadata = options?.getString("metadata")
                val category = uri.categoryId
                loadPremiumTabAlbums(
                    sdkContext,
                    name,
                    metadata,
                    category?.toIntOrNull(),
                    options?.getString("sort"),
                    page,
                    size,
                    options,
                    result,
                )
            }

            "premium-tab" -> {
                loadPremiumTabs(sdkContext, options, result)
            }

            "personal-radio" -> {
                loadPersonalRadioScenes(sdkContext, options, result)
            }

            "categories" -> {
                getCategories(sdkContext, options, result)
            }

            "kid-customized-categories" -> {
                loadKidCustomizedCategories(options, result)
            }

            "cards" -> {
                // Each of longitude, latitude and is_customized is read only when its key is
                // present. An absent key therefore arrives as null rather than as the 0 default of
                // the Bundle getters.
                loadCards(
                    sdkContext,
                    if (options != null && options.containsKey("longitude")) options.getDouble("longitude") else null,
                    if (options != null && options.containsKey("latitude")) options.getDouble("latitude") else null,
                    if (options != null && options.containsKey("is_customized")) options.getInt("is_customized") else null,
                    options,
                    result
                )
            }

            "ranks" -> {
                loadRanks(sdkContext, options, result)
            }

            "playlist" -> {
                // Answers from the player's current list only when it is a PlayListLoader, with no
                // network call. Only SmartApiTrack items are kept and the others are dropped.
                val playlist = sdkContext.mediaSessionHost.playerListManager.playList
                if (playlist is PlayListLoader) {
                    val list = playlist.items
                    val tracks = ArrayList(list.filterIsInstance<SmartApiTrack>())
                    val mediaItems = tracks.map { it.convertToMediaItem() }
                    // The caller's options bundle is modified in place to carry the tracks. When
                    // options is null, the media items are still sent but no holder is attached.
                    options?.putParcelable("tracks_in_card", RemotePlaylistHolder.create(tracks))
                    result.sendResult(ArrayList(mediaItems))
                } else {
                    errorBundle(-1, "当前播放的不是一键听", options)
                    result.sendResult(null)
                }
                // This explicit return has the same effect as falling out of the when.
                return
            }

            "album", "track" -> {
                // Despite its name, columnId holds the album id read from the Uri. Both album and
                // track ids need it, and it must parse as a Long.
                val columnId = uri.albumId
                val albumId = columnId?.toLongOrNull()
                val playSource = uri.playSource
                val isFromAssistant = uri.fromAssistant()
                if (null == albumId) {
                    errorBundle(-1, "MediaID获取失败", options)
                    result.sendResult(null)
                } else {
                    // A blank play source is treated the same as a missing one and passed on as
                    // null.
                    val source = playSource?.takeIf { it.isNotBlank() }
                    if (mediaKind == "album") {
                        var trackId: Long? = null
                        // For an album id, a starting track can come from the media_id option,
                        // which is itself a Uri. Its trackId, when it parses as a Long, switches
                        // the request to getLastTrackInAlbum.
                        val mediaId: String? = options?.getString("media_id")
                        if (mediaId != null) {
                            trackId = Uri.parse(mediaId).trackId?.toLongOrNull()
                        }


                        // Without a starting track, the normal paged album request is used. With
                        // one, getLastTrackInAlbum receives the track and size but no page. For
                        // example, a media_id whose trackId is 42 ignores the requested page.
                        val request = if (null == trackId) {
                            sdkContext.sessionConfig.api.getAlbumTracks(
                                albumId,
                                page,
                                size,
                                order,
                                false,
                                source
                            )
                        } else {
                            sdkContext.sessionConfig.api.getLastTrackInAlbum(
                                trackId,
                                albumId,
                                size,
                                order,
                                false,
                                source
                            )
                        }
                        // The source, the album id as a string and the fromAssistant flag read
                        // from the Uri travel with the paged request.
                        request.enqueueMediaItemsPageRequest(
                            result,
                            options,
                            source,
                            albumId.toString(),
                            fromAssistant = isFromAssistant,
                        )
                    } else {
                        // For a track id, the starting track comes from the Uri's own trackId
                        // instead of the options. The request choice and enqueue then match the
                        // album branch.
                        val trackId: Long? = uri.trackId?.toLongOrNull()

                        val request =
                            if (null == trackId) {
                                sdkContext.sessionConfig.api.getAlbumTracks(
                                    albumId,
                                    page,
                                    size,
                                    order,
                                    false,
                                    source
                                )
                            } else {
                                sdkContext.sessionConfig.api.getLastTrackInAlbum(
                                    trackId,
                                    albumId,
                                    size,
                                    order,
                                    false,
                                    source
                                )
                            }
                        request.enqueueMediaItemsPageRequest(
                            result,
                            options,
                            source,
                            albumId.toString(),
                            fromAssistant = isFromAssistant,
                        )
                    }
                }
            }

            else -> {
                // Unlisted kinds get the same -3 null-list answer as an unparseable one.
                errorBundle(-3, "不支持此类型", options)
                result.sendResult(null)
                return
            }
        }
    }


    /**
     * All info lines go under the same tag as logError.
     */
    fun logInfo(msg: String) {
        XSDKLog.i("XmMediaBrowserServiceLog", msg)
    }
}
