/*
 * Passes a Bundle result straight to the wrapped browser Result without adding the call extras or
 * the constructor extras, and any failure is only logged.
 */
package com.ximalaya.ting.android.car.sdk.utils.result

import android.os.Bundle
import androidx.media.MediaBrowserServiceCompat

class BundleResultWrapper(
  private val inner: MediaBrowserServiceCompat.Result<Bundle>,
  override val extras: Bundle?,
) : MyResultWrapper<Bundle>() {
  override fun sendResult(result: Bundle?, extras: Bundle?) {
    try {
      inner.sendResult(result)
    } catch (e: Throwable) {
      eLog(e.stackTraceToString())
    }
  }

  override val base: MediaBrowserServiceCompat.Result<*>
    get() = inner
}
