/*
 * Turns each catalog query into a media-browser request and exposes the reply as a Kotlin Flow.
 * Most fetch methods fill a Bundle with page, page size and optional filters. They then pass a
 * parent id and that Bundle to mediaBrowserSubscribe, which wraps a MediaBrowserCompat
 * subscription in a callbackFlow of PagingResponse. The hot-word and rank-group methods go through
 * sendCustomAction instead, and its callback object is itself the returned Flow of Bundle. Every
 * request reads the shared browser from CarSDK.instance at call time. Subscriptions are sent only
 * when the flow is collected, while custom actions are sent as soon as the method runs.
 */
package com.ximalaya.ting.sdk.service

import android.os.Bundle
import android.os.RemoteException
import android.support.v4.media.MediaBrowserCompat

import com.ximalaya.ting.base.mvvm.model.ApiException
import com.ximalaya.ting.base.mvvm.model.ExceptionHandler
import com.ximalaya.ting.sdk.CarSDK
import com.ximalaya.ting.sdk.helper.FlowCustomActionRawCallback
import com.ximalaya.ting.sdk.model.PagingResponse

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

object MediaService : IMediaService {

    override suspend fun fetchCardContentList(
        cardId: String,
        isAlbumCard: Boolean,
        pageNum: Int,
        pageSize: Int
    ): Flow<PagingResponse> {
        // The card id is used as the parent id as is; isAlbumCard only switches the content_type
        // string between the album and audio item types.
        return Bundle().run {
            putInt(MediaBrowserCompat.EXTRA_PAGE, pageNum)
            putInt(MediaBrowserCompat.EXTRA_PAGE_SIZE, pageSize)
            if (isAlbumCard) {
                putString("content_type", "vnd.android.cursor.item/album")
            } else {
                putString("content_type", "vnd.android.cursor.item/audio")
            }
            mediaBrowserSubscribe(cardId, this)
        }
    }

    override suspend fun fetchCategoryList(
        categoryId: String,
        attributeId: String?,
        sortValue: String?,
        pageNum: Int,
        pageSize: Int
    ): Flow<PagingResponse> {
        // attributeId and sortValue may be null; putString then stores the key with a null value
        // rather than leaving it out.
        return Bundle().run {
            putInt(MediaBrowserCompat.EXTRA_PAGE, pageNum)
            putInt(MediaBrowserCompat.EXTRA_PAGE_SIZE, pageSize)
            putString("metadata_attributes", attributeId)
            putString("sort", sortValue)
            mediaBrowserSubscribe(categoryId, this)
        }
    }

    override suspend fun fetchHotWordList(action: String, params: Bundle): Flow<Bundle?> {
        return sendCustomAction(action, params)
    }

    /**
     * Shares the "recent" parent id with fetchRecentRadioList, and the two differ only by
     * content_type. Because mediaBrowserSubscribe unsubscribes the id first, starting one while
     * the other is being collected detaches the earlier callback.
     */
    override suspend fun fetchListenHistoryOfAlbum(page: Int, pageSize: Int): Flow<PagingResponse> {
        return Bundle().run {
            putInt(MediaBrowserCompat.EXTRA_PAGE, page)
            putInt(MediaBrowserCompat.EXTRA_PAGE_SIZE, pageSize)
            putString("content_type", "vnd.android.cursor.item/audio")
            mediaBrowserSubscribe("recent", this)
        }
    }

    override suspend fun fetchLocalRadioList(areaCode: String): Flow<PagingResponse> {
        // Fixed to page 1 with 20 items, as are fetchRadioCategories, fetchRadioList and
        // fetchRecentRadioList, so callers cannot page further through these lists.
        return Bundle().run {
            putInt(MediaBrowserCompat.EXTRA_PAGE, 1)
            putInt(MediaBrowserCompat.EXTRA_PAGE_SIZE, 20)
            putString("area", areaCode)
            mediaBrowserSubscribe("local-radios", this)
        }
    }

    override suspend fun fetchMasterCategoryList(
        masterCategoryId: String,
        pageNum: Int,
        pageSize: Int
    ): Flow<PagingResponse> {
        return Bundle().run {
            putInt(MediaBrowserCompat.EXTRA_PAGE, pageNum)
            putInt(MediaBrowserCompat.EXTRA_PAGE_SIZE, pageSize)
            mediaBrowserSubscribe(masterCategoryId, this)
        }
    }

    override suspend fun fetchPanoramicCategoryList(
        tagId: Int,
        pageNum: Int,
        pageSize: Int
    ): Flow<PagingResponse> {
        return Bundle().run {
            putInt(MediaBrowserCompat.EXTRA_PAGE, pageNum)
            putInt(MediaBrowserCompat.EXTRA_PAGE_SIZE, pageSize)
            // tag_id is stored as an Int, and the parent id is the fixed "/spatial" path rather
            // than the tag itself.
            putInt("tag_id", tagId)
            mediaBrowserSubscribe("/spatial", this)
        }
    }

    override suspend fun fetchPanoramicColumnList(
        columnId: String,
        pageNum: Int,
        pageSize: Int
    ): Flow<PagingResponse> {
        return Bundle().run {
            putInt(MediaBrowserCompat.EXTRA_PAGE, pageNum)
            putInt(MediaBrowserCompat.EXTRA_PAGE_SIZE, pageSize)
            mediaBrowserSubscribe(columnId, this)
        }
    }

    override suspend fun fetchPurchasedAlbums(page: Int, pageSize: Int): Flow<PagingResponse> {
        return Bundle().run {
            putInt(MediaBrowserCompat.EXTRA_PAGE, page)
            putInt(MediaBrowserCompat.EXTRA_PAGE_SIZE, pageSize)
            mediaBrowserSubscribe("bought", this)
        }
    }

    override suspend fun fetchRadioCategories(): Flow<PagingResponse> {
        return Bundle().run {
            putInt(MediaBrowserCompat.EXTRA_PAGE, 1)
            putInt(MediaBrowserCompat.EXTRA_PAGE_SIZE, 20)
            mediaBrowserSubscribe("radio-categories", this)
        }
    }

    override suspend fun fetchRadioList(categoryId: String): Flow<PagingResponse> {
        return Bundle().run {
            putInt(MediaBrowserCompat.EXTRA_PAGE, 1)
            putInt(MediaBrowserCompat.EXTRA_PAGE_SIZE, 20)
            mediaBrowserSubscribe(categoryId, this)
        }
    }

    override suspend fun fetchRankGroupList(action: String, params: Bundle): Flow<Bundle?> {
        return sendCustomAction(action, params)
    }

    override suspend fun fetchRankList(
        rankId: String,
        pageNum: Int,
        pageSize: Int
    ): Flow<PagingResponse> {
        return Bundle().run {
            putInt(MediaBrowserCompat.EXTRA_PAGE, pageNum)
            putInt(MediaBrowserCompat.EXTRA_PAGE_SIZE, pageSize)
            mediaBrowserSubscribe(rankId, this)
        }
    }

    override suspend fun fetchRecentRadioList(): Flow<PagingResponse> {
        return Bundle().run {
            putInt(MediaBrowserCompat.EXTRA_PAGE, 1)
            putInt(MediaBrowserCompat.EXTRA_PAGE_SIZE, 20)
            putString("content_type", "vnd.android.cursor.item/radio")
            mediaBrowserSubscribe("recent", this)
        }
    }

    override suspend fun fetchSubscribedAlbums(page: Int, pageSize: Int): Flow<PagingResponse> {
        return Bundle().run {
            putInt(MediaBrowserCompat.EXTRA_PAGE, page)
            putInt(MediaBrowserCompat.EXTRA_PAGE_SIZE, pageSize)
            mediaBrowserSubscribe("subscribe", this)
        }
    }

    override suspend fun fetchVipCategoryList(
        vipCategoryId: String,
        pageNum: Int,
        pageSize: Int
    ): Flow<PagingResponse> {
        return Bundle().run {
            putInt(MediaBrowserCompat.EXTRA_PAGE, pageNum)
            putInt(MediaBrowserCompat.EXTRA_PAGE_SIZE, pageSize)
            mediaBrowserSubscribe(vipCategoryId, this)
        }
    }

    override suspend fun mediaBrowserSubscribe(
        parentId: String,
        params: Bundle
    ): Flow<PagingResponse> {
        // callbackFlow is cold: the subscribe call below runs once for each collector, at
        // collection time. The flow keeps emitting until the collector cancels or onError closes
        // it.
        return callbackFlow {
            try {
                val browser = CarSDK.instance.mediaBrowser
                val callback = object : MediaBrowserCompat.SubscriptionCallback() {
                    override fun onChildrenLoaded(
                        parentId: String,
                        children: MutableList<MediaBrowserCompat.MediaItem>,
                        options: Bundle
                    ) {
                        // Each onChildrenLoaded call, including later reloads for the same id,
                        // sends a new PagingResponse, so the flow is not closed after the first
                        // page. A missing "total" reads as 0 from getInt.
                        val total = options.getInt("total")
                        val result = PagingResponse(true, total, children)
                        // trySendBlocking blocks the browser callback thread while the flow's
                        // buffer is full, so a slow collector holds up that thread.
                        trySendBlocking(result)
                    }

                    override fun onError(parentId: String, options: Bundle) {
                        // Missing error keys fall back to code 0 and an empty message. Closing
                        // with the ApiException makes the collecting flow throw it.
                        val errCode = options.getInt("xm_err_code")
                        val errMsg = options.getString("xm_err_msg") ?: ""
                        close(ApiException(errCode, errMsg))
                    }
                }
                // drop any earlier subscription for this id before subscribing again
                browser?.unsubscribe(parentId)
                browser?.subscribe(parentId, params, callback)

                // Suspends the producer until the collector stops, then unsubscribes so the
                // browser no longer calls a callback whose channel is closed.
                awaitClose {
                    browser?.unsubscribe(parentId)
                }
            } catch (e: RemoteException) {
                // Only RemoteException is caught here; handleException maps it to the Throwable
                // the flow is closed with.
                close(ExceptionHandler.handleException(e))
            }
        }
    }

    /**
     * Unlike mediaBrowserSubscribe, the action is sent right away when this function runs, not on
     * collection. Any failure before sending closes raw.channel with the exception instead of
     * leaving it open.
     */
    override suspend fun sendCustomAction(action: String, params: Bundle): Flow<Bundle?> {
        val raw = FlowCustomActionRawCallback()
        // With no browser, nothing is sent and the returned object's channel is already closed
        // with a NullPointerException.
        val mediaBrowser = CarSDK.instance.mediaBrowser ?: run {
            raw.channel.close(NullPointerException("media browser is null"))
            return raw
        }
        try {
            mediaBrowser.sendCustomAction(action, params, raw)
        } catch (e: Exception) {
            e.printStackTrace()
            raw.channel.close(e)
        }
        return raw
    }

}
