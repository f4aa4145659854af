/*
 * Holds one decoded search response: track, album and radio lists, two more track and album lists,
 * and a type string.
 */
package com.ximalaya.ting.android.car.sdk.request.bean.xiaoya

import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiAlbum
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiRadio
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiTrack
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so absent keys decode as null instead of failing; the kid lists
 * read the xxmTrackResult and xxmAlbumResult keys.
 */
@Serializable
data class XiaoyaSearchResultObject(
    val trackResult: List<SmartApiTrack>? = null,
    val albumResult: List<SmartApiAlbum>? = null,
    val radioResult: List<SmartApiRadio>? = null,
    @SerialName("xxmTrackResult")
    val kidTrackResult: List<SmartApiTrack>? = null,
    @SerialName("xxmAlbumResult")
    val kidAlbumResult: List<SmartApiAlbum>? = null,
    val type: String? = null,
)
