/*
 * Wraps a MediaItem browser Result so the item itself is sent, with call extras merged into the
 * constructor bundle only when that bundle is non-null.
 */
package com.ximalaya.ting.android.car.sdk.utils.result

import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat.MediaItem
import androidx.media.MediaBrowserServiceCompat

class MediaItemResultWrapper(
  private val inner: MediaBrowserServiceCompat.Result<MediaItem>,
  override val extras: Bundle?,
) : MyResultWrapper<MediaItem>() {
  override fun sendResult(result: MediaItem?, extras: Bundle?) {
    try {
      extras?.let { this.extras?.putAll(it) }
      inner.sendResult(result)
    } catch (e: Throwable) {
      eLog(e.stackTraceToString())
    }
  }

  /**
   * A failure goes out as a null item through sendResult, not through the base Result's sendError.
   */
  override fun sendError(extras: Bundle?) {
    extras?.let { this.extras?.putAll(it) }
    try {
      inner.sendResult(null)
    } catch (e: Throwable) {
      eLog(e.stackTraceToString())
    }
  }

  override val base: MediaBrowserServiceCompat.Result<*>
    get() = inner
}
