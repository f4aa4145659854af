/*
 * Lets callers send a list of MediaItems through a Bundle-typed browser Result, carrying the list
 * inside the merged extras bundle.
 */
package com.ximalaya.ting.android.car.sdk.utils.result

import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat.MediaItem
import androidx.media.MediaBrowserServiceCompat

class BundleAsMediaItemsResultWrapper(
  private val inner: MediaBrowserServiceCompat.Result<Bundle>,
  override val extras: Bundle?,
) : MyResultWrapper<List<MediaItem>>() {
  override fun sendResult(result: List<MediaItem>?, extras: Bundle?) {
    try {
      val allExtras = this.extras ?: Bundle()
      extras?.let { allExtras.putAll(it) }
      // The list is copied into an ArrayList for the Bundle API and stored under "xm_data", and a
      // null list leaves that key out while the bundle is still sent.
      result?.let {
        allExtras.putParcelableArrayList(
          "xm_data",
          ArrayList(it)
        )
      }
      inner.sendResult(allExtras)
    } catch (e: Throwable) {
      eLog(e.stackTraceToString())
    }
  }

  override val base: MediaBrowserServiceCompat.Result<*>
    get() = inner
}
