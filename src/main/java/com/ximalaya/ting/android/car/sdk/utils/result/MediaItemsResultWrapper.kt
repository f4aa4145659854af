/*
 * Wraps a list-of-MediaItems browser Result, sending the list unchanged and merging call extras
 * into the constructor bundle when one exists.
 */
package com.ximalaya.ting.android.car.sdk.utils.result

import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat.MediaItem
import androidx.media.MediaBrowserServiceCompat

class MediaItemsResultWrapper(
  private val inner: MediaBrowserServiceCompat.Result<List<MediaItem>>,
  override val extras: Bundle?,
) : MyResultWrapper<List<MediaItem>>() {
  override fun sendResult(result: List<MediaItem>?, extras: Bundle?) {
    try {
      extras?.let { this.extras?.putAll(it) }
      inner.sendResult(result)
    } catch (e: Throwable) {
      eLog(e.stackTraceToString())
    }
  }

  /**
   * A failure goes out as a null list through sendResult, the same path a success uses, instead of
   * through the base Result's sendError.
   */
  override fun sendError(extras: Bundle?) {
    extras?.let { this.extras?.putAll(it) }
    try {
      inner.sendResult(null)
    } catch (e: Throwable) {
      eLog(e.stackTraceToString())
    }
  }

  // Progress updates are not forwarded for this result type.
  override fun sendProgressUpdate(extras: Bundle?) {
  }

  override val base: MediaBrowserServiceCompat.Result<*>
    get() = inner
}
