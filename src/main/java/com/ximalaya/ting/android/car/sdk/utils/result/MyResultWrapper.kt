/*
 * Base for adapters over MediaBrowserServiceCompat.Result: companion extensions pick the subclass
 * that matches the Result's type, and every send, error, progress and detach call goes to that
 * Result with any Throwable logged instead of thrown. So sending twice, which the library rejects
 * with an exception, only leaves a log line.
 */
package com.ximalaya.ting.android.car.sdk.utils.result

import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat.MediaItem
import androidx.media.MediaBrowserServiceCompat
import com.ximalaya.ting.android.car.sdk.utils.XSDKLog

abstract class MyResultWrapper<WrappedGeneric>  {
  companion object {
    fun MediaBrowserServiceCompat.Result<Bundle>.wrapBundle(extras: Bundle?): MyResultWrapper<Bundle> =
      BundleResultWrapper(this, extras)

    fun MediaBrowserServiceCompat.Result<Bundle>.wrapBundleAsMediaItem(extras: Bundle?): MyResultWrapper<MediaItem> =
      BundleAsMediaItemResultWrapper(this, extras)

    fun MediaBrowserServiceCompat.Result<Bundle>.wrapBundleToMediaItems(extras: Bundle?): MyResultWrapper<List<MediaItem>> =
      BundleAsMediaItemsResultWrapper(this, extras)

    fun MediaBrowserServiceCompat.Result<MediaItem>.wrapMediaItem(extras: Bundle?): MyResultWrapper<MediaItem> =
      MediaItemResultWrapper(this, extras)

    fun MediaBrowserServiceCompat.Result<List<MediaItem>>.wrapMediaItems(extras: Bundle?): MyResultWrapper<List<MediaItem>> =
      MediaItemsResultWrapper(this, extras)
  }
  fun eLog(msg: String) = XSDKLog.e("ResultWrapper",msg)

  /**
   * This must be the same Result the subclass sends to, because the shared error, progress and
   * detach paths all use it.
   */
  abstract val base: MediaBrowserServiceCompat.Result<*>
  abstract val extras: Bundle?

  open fun sendError(extras: Bundle?) {
    try {
      base.sendError(extras)
    } catch (e: Throwable) {
      eLog(e.stackTraceToString())
    }
  }
  abstract fun sendResult(result: WrappedGeneric?, extras: Bundle? = null)
  open fun sendProgressUpdate(extras: Bundle?) {
    try {
      base.sendProgressUpdate(extras)
    } catch (e: Throwable) {
      eLog(e.stackTraceToString())
    }
  }

  /**
   * The library requires detach before the load method returns whenever the result will be sent
   * later.
   */
  fun detach() {
    try {
      base.detach()
    } catch (e: Throwable) {
      eLog(e.stackTraceToString())
    }
  }
}
