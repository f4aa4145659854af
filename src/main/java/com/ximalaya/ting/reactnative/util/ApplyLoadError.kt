/*
 * Records a failed track load on AlbumDetailManager by setting error states, chosen by which load
 * direction failed.
 */
package com.ximalaya.ting.reactnative.util

import com.chad.library.adapter4.loadState.LoadState

internal fun applyLoadError(realLoadType: AlbumDetailManager.LoadType) {
  when (realLoadType) {
    AlbumDetailManager.LoadType.NEXT -> {
      AlbumDetailManager.loadNextPageState.value = LoadState.Error(UnknownError())
    }

    AlbumDetailManager.LoadType.PREVIOUS -> {
      AlbumDetailManager.loadPreviousPageState.value = LoadState.Error(UnknownError())
    }

    else -> {
      // Any other load type, INIT included, marks both directions and the whole page as failed.
      AlbumDetailManager.loadNextPageState.value = LoadState.Error(UnknownError())
      AlbumDetailManager.loadPreviousPageState.value = LoadState.Error(UnknownError())
      AlbumDetailManager.loadErrorPageState.value = LoadState.Error(UnknownError())
    }
  }
}
