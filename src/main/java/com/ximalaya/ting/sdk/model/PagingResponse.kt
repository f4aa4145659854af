/*
 * Page of media-browser items with success flag and total count; items can be reassigned.
 */
package com.ximalaya.ting.sdk.model

import android.support.v4.media.MediaBrowserCompat

data class PagingResponse(
    val isSuccessful: Boolean,
    val totalCount: Int = 0,
    var items: List<MediaBrowserCompat.MediaItem>?
)
