/*
 * Holds one page of results as media-browser items grouped into albums, tracks and announcers, and
 * can be passed in a Parcel.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.support.v4.media.MediaBrowserCompat
import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Any list may be null; size and type default to zero.
 */
@Parcelize
data class XmPageResource(
    val size: Int = 0,
    val type: Int = 0,
    val albums: List<MediaBrowserCompat.MediaItem>?,
    val tracks: List<MediaBrowserCompat.MediaItem>?,
    val announcers: List<MediaBrowserCompat.MediaItem>?
) : Parcelable
