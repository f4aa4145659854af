/*
 * Defines media data that can be bundled and converted into a browsable MediaItem, possibly null,
 * with optional extras.
 */
package com.ximalaya.ting.android.car.sdk.request

import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat

import com.ximalaya.ting.android.car.sdk.request.bean.Bundleable

interface MediaItemSource : Bundleable {
    /**
     * 将包含的媒资数据转换为 [MediaBrowserCompat.MediaItem]。
     */
    fun convertToMediaItem(extra: Bundle? = null): MediaBrowserCompat.MediaItem?
}
