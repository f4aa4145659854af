/*
 * Gson maps one "content_list" entry from a content package into this wrapper.
 */
package com.ximalaya.ting.app.ui.main.common.model.module

import com.google.gson.annotations.SerializedName
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiAlbum
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiAnnouncer
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiTrack

/**
 * The "content_type" code comes with three nullable slots for a track, an album and an announcer.
 * None of them is required, so callers should check for null before using any of them.
 */
data class ContentPackageWrapper(
    @SerializedName("content_type")
    val contentType: Int,
    @SerializedName("track")
    val track: SmartApiTrack? = null,
    @SerializedName("album")
    val album: SmartApiAlbum? = null,
    @SerializedName("announcer")
    val announcer: SmartApiAnnouncer? = null
)
