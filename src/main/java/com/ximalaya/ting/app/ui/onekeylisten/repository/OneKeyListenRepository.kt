/*
 * Turns a MediaBrowserCompat subscription into a Flow that emits one OneKeyListenResponse and then
 * completes. Each time the flow is collected, it subscribes the shared CarSDK browser to a parent
 * id and suspends until onChildrenLoaded or onError. It then unsubscribes the same callback and
 * resumes the coroutine with either the built response or an exception passed through
 * ExceptionHandler.handleException. Because of flowOn(Dispatchers.Main), subscribe, unsubscribe
 * and the resume all start on the main thread. Cancelling the collector also removes the
 * subscription.
 */
package com.ximalaya.ting.app.ui.onekeylisten.repository

import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import com.ximalaya.ting.android.car.sdk.request.bean.MediaIdBuilder
import com.ximalaya.ting.android.car.sdk.utils.RemotePlaylistHolder
import com.ximalaya.ting.app.ui.onekeylisten.model.OneKeyListenResponse
import com.ximalaya.ting.base.mvvm.model.BaseRepository
import com.ximalaya.ting.base.mvvm.model.ExceptionHandler
import com.ximalaya.ting.sdk.CarSDK
import com.ximalaya.ting.sdk.service.IMediaService
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.suspendCancellableCoroutine

class OneKeyListenRepository @Inject constructor() : BaseRepository() {

    /**
     * Field injection fills this after the constructor runs, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mMediaService: IMediaService

    /**
     * Loads the fixed "/playlist" parent. The response always has an empty cardId and autoPlay set
     * to false.
     */
    fun fetchOneKeyListenPlayList(): Flow<OneKeyListenResponse> {
        return flow {
            // This bridges the one-shot callback into a suspend call. If it resumes with an
            // exception, emit is never reached and the collector receives the exception.
            suspendCancellableCoroutine<OneKeyListenResponse> { continuation ->
                try {
                    // Asks for the first page, with page index 1 and up to 50 items. No later page
                    // is requested, so any further children are not fetched.
                    val extras = Bundle()
                    extras.putString("content_type", "vnd.android.cursor.item/audio")
                    extras.putInt(MediaBrowserCompat.EXTRA_PAGE, 1)
                    extras.putInt(MediaBrowserCompat.EXTRA_PAGE_SIZE, 50)
                    // If mediaBrowser is null, the flow fails with the handled exception.
                    val browser = CarSDK.instance.mediaBrowser ?: throw IllegalStateException()
                    // Inside this object, `this` is the callback itself, so unsubscribe removes
                    // exactly the subscription made below.
                    val callback = object : MediaBrowserCompat.SubscriptionCallback() {
                            override fun onChildrenLoaded(
                                parentId: String,
                                children: MutableList<MediaBrowserCompat.MediaItem>,
                                options: Bundle
                            ) {
                                // This is null when the options bundle has no "tracks_in_card"
                                // entry, and the response then carries a null holder.
                                val holder = options.getParcelable<RemotePlaylistHolder>(
                                    "tracks_in_card"
                                )
                                // An empty children list gives an empty items list, not null.
                                val items = ArrayList<MediaDescriptionCompat>()
                                children.forEach { items.add(it.description) };
                                val response =
                                    OneKeyListenResponse(
                                        cardId = "",
                                        items = items,
                                        remotePlaylistHolder = holder,
                                        autoPlay = false
                                    )
                                // Unsubscribing here makes one load end the subscription. The
                                // isActive check stops a repeated or late callback from resuming a
                                // continuation that is already completed or cancelled.
                                browser.unsubscribe("/playlist", this)
                                if (continuation.isActive) {
                                    continuation.resume(response)
                                }
                            }

                            // The error carries no detail: parentId and options are not used, and
                            // a bare RuntimeException is wrapped and thrown to the collector.
                            override fun onError(parentId: String, options: Bundle) {
                                super.onError(parentId, options)
                                browser.unsubscribe("/playlist", this)
                                if (continuation.isActive) {
                                    continuation.resumeWithException(
                                        ExceptionHandler.handleException(
                                            RuntimeException()
                                        )
                                    )
                                }
                            }
                        }
                    // invokeOnCancellation is registered after subscribing. If the coroutine is
                    // already cancelled, the handler runs at once and still unsubscribes.
                    browser.subscribe("/playlist", extras, callback)
                    continuation.invokeOnCancellation { browser.unsubscribe("/playlist", callback) }

                } catch (e: Exception) {
                    // This catches synchronous failures such as a missing browser or an exception
                    // thrown by subscribe. The isActive check avoids resuming a cancelled
                    // continuation.
                    if (continuation.isActive) {
                        continuation.resumeWithException(
                            ExceptionHandler.handleException(
                                e
                            )
                        )
                    }
                }
            }.apply {
                // Inside apply, `this` is the resumed response, so the flow emits exactly one
                // value.
                emit(this)
            }
        }.flowOn(Dispatchers.Main)
    }

    /**
     * Works like fetchOneKeyListenPlayList, but the parent id comes from the given cardId. That
     * same id is reused for subscribe, unsubscribe and the response's cardId.
     */
    fun fetchOneKeyListenTracks(cardId: Long): Flow<OneKeyListenResponse> {
        return flow {
            suspendCancellableCoroutine<OneKeyListenResponse> { continuation ->
                try {
                    val extras = Bundle()
                    extras.putString("content_type", "vnd.android.cursor.item/audio")
                    extras.putInt(MediaBrowserCompat.EXTRA_PAGE, 1)
                    extras.putInt(MediaBrowserCompat.EXTRA_PAGE_SIZE, 50)
                    // The two null arguments are passed as they stand. The resulting string must
                    // match in subscribe and every unsubscribe call, or the subscription would
                    // stay registered.
                    val mediaId = MediaIdBuilder.createCardId(cardId, null, null)
                    val browser = CarSDK.instance.mediaBrowser ?: throw IllegalStateException()
                    val callback = object : MediaBrowserCompat.SubscriptionCallback() {
                            override fun onChildrenLoaded(
                                parentId: String,
                                children: MutableList<MediaBrowserCompat.MediaItem>,
                                options: Bundle
                            ) {
                                val holder = options.getParcelable<RemotePlaylistHolder>(
                                    "tracks_in_card"
                                )
                                val items = ArrayList<MediaDescriptionCompat>()
                                children.forEach { items.add(it.description) };
                                val response = OneKeyListenResponse(
                                    cardId = mediaId,
                                    items = items,
                                    remotePlaylistHolder = holder,
                                    autoPlay = false
                                )
                                // This is the same single-load unsubscribe as in the playlist
                                // fetch, keyed by mediaId instead of "/playlist".
                                browser.unsubscribe(mediaId, this)
                                if (continuation.isActive) {
                                    continuation.resume(response)
                                }
                            }

                            override fun onError(parentId: String, options: Bundle) {
                                super.onError(parentId, options)
                                // Unsubscribes before failing, so an error does not leave the card
                                // subscription in place.
                                browser.unsubscribe(mediaId, this)
                                if (continuation.isActive) {
                                    continuation.resumeWithException(
                                        ExceptionHandler.handleException(
                                            RuntimeException()
                                        )
                                    )
                                }
                            }
                        }
                    browser.subscribe(mediaId, extras, callback)
                    // If the collector cancels before a callback arrives, this removes the card
                    // subscription.
                    continuation.invokeOnCancellation { browser.unsubscribe(mediaId, callback) }

                } catch (e: Exception) {
                    // This also covers exceptions thrown while building mediaId.
                    if (continuation.isActive) {
                        continuation.resumeWithException(
                            ExceptionHandler.handleException(
                                e
                            )
                        )
                    }
                }
            }.apply {
                // Emits the single card response, and the flow then completes.
                emit(this)
            }
        }.flowOn(Dispatchers.Main)
    }
}
