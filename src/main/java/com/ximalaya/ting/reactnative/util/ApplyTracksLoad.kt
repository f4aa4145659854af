/*
 * Publishes a loaded page of tracks into AlbumDetailManager's shared values and may queue a
 * follow-up load on the given channel.
 */
package com.ximalaya.ting.reactnative.util

import android.support.v4.media.MediaBrowserCompat
import com.chad.library.adapter4.loadState.LoadState
import com.ximalaya.ting.app.ui.album.model.AlbumTracksLoader
import kotlinx.coroutines.channels.Channel

internal fun applyTracksLoad(
  isShowTag: Boolean,
  newData: ArrayList<MediaBrowserCompat.MediaItem>,
  tracksLoader: AlbumTracksLoader,
  isPickedPage: Boolean?,
  realLoadType: AlbumDetailManager.LoadType,
  newChannel: Channel<AlbumDetailManager.LoadType>
) {
  AlbumDetailManager.showTag.value = isShowTag

  // Read before tracks is overwritten, so it tells whether data existed before this load.
  val hasValue = AlbumDetailManager.tracks.value != null

  AlbumDetailManager.pageData.value = PageData(
    items = newData,
    hasPrevious = tracksLoader.hasPreviousPage(),
    hasNext = tracksLoader.hasNextPage(),
    totalPage = tracksLoader.totalPage,
    totalCount = tracksLoader.total
  )
  AlbumDetailManager.tracks.value = newData
  AlbumDetailManager.totalPage.value = tracksLoader.totalPage
  AlbumDetailManager.totalTracksCount.value = tracksLoader.total
  // NotLoading's flag is true when no page remains in that direction.
  AlbumDetailManager.loadNextPageState.value = LoadState.NotLoading(!tracksLoader.hasNextPage())
  AlbumDetailManager.loadPreviousPageState.value =
    LoadState.NotLoading(!tracksLoader.hasPreviousPage())
  // isPickedPage must be exactly false, not null; an INIT load that replaces existing tracks then
  // requests the previous page through the non-suspending trySend, whose result is ignored.
  if (isPickedPage == false && hasValue) {
    if (realLoadType == AlbumDetailManager.LoadType.INIT) {
      if (tracksLoader.hasPreviousPage()) {
        AlbumDetailManager.dLog("Preemptive loading of the previous page")
        newChannel.trySend(AlbumDetailManager.LoadType.PREVIOUS)
      }
    }
  }
  // Only INIT loads record the loader's lastPage as pickedPage.
  if (realLoadType == AlbumDetailManager.LoadType.INIT) {
    AlbumDetailManager.pickedPage = tracksLoader.lastPage
  }
}
