/*
 * One rank entry: a content type code with optional album, track and announcer fields.
 */
package com.ximalaya.ting.app.ui.main.common.model.module

import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiAlbum
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiAnnouncer
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiTrack

/**
 * It has no SerializedName annotations, so any JSON keys would match the property names.
 */
data class RankContentItem(
    val contentType: Int? = null,
    val album: SmartApiAlbum? = null,
    val track: SmartApiTrack? = null,
    val announcer: SmartApiAnnouncer? = null,
)
