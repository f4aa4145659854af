/*
 * Has the shape of the action Flow.catch takes for a flow of media items. Whatever exception ends
 * the flow, it resolves the promise with null instead of rejecting it.
 */
package com.ximalaya.reactnative.module

import android.support.v4.media.MediaBrowserCompat

import com.facebook.react.bridge.Promise

import kotlinx.coroutines.flow.FlowCollector

internal class AlbumCoverCatchHandler(private val promise: Promise) :
  suspend (FlowCollector<MediaBrowserCompat.MediaItem>, Throwable) -> Unit {
  override suspend fun invoke(collector: FlowCollector<MediaBrowserCompat.MediaItem>, cause: Throwable) {
    promise.resolve(null)
  }
}
