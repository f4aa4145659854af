/*
 * Lets callers send a single MediaItem through a Bundle-typed browser Result, passing the item and
 * the merged extras to successBundle, whose output is what gets sent.
 */
package com.ximalaya.ting.android.car.sdk.utils.result

import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat.MediaItem
import androidx.media.MediaBrowserServiceCompat
import com.ximalaya.ting.android.car.sdk.script.successBundle

class BundleAsMediaItemResultWrapper(
  private val inner: MediaBrowserServiceCompat.Result<Bundle>,
  override val extras: Bundle?,
) : MyResultWrapper<MediaItem>() {
  override fun sendResult(result: MediaItem?, extras: Bundle?) {
    try {
      // When a constructor bundle exists, call extras are merged into it, so that bundle is
      // mutated and repeated calls accumulate values.
      val allExtras = this.extras ?: Bundle()
      extras?.let { allExtras.putAll(it) }
      inner.sendResult(successBundle(result, allExtras))
    } catch (e: Throwable) {
      eLog(e.stackTraceToString())
    }
  }

  override val base: MediaBrowserServiceCompat.Result<*>
    get() = inner
}
