/*
 * Holds one decoded page of content detail, mapping snake_case JSON keys to paging fields and
 * optional album, track and announcer lists.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so missing keys decode to zero, false or null rather than failing;
 * callers must null-check each list.
 */
@Serializable
data class SmartApiPageContentDetailResult(
    @SerialName("follow_type")
    val followType: Int = 0,
    @SerialName("page_no")
    val pageNo: Int = 0,
    @SerialName("page_size")
    val pageSize: Int = 0,
    @SerialName("has_more")
    val hasMore: Boolean = false,
    @SerialName("album_list")
    val albumList: List<SmartApiAlbum>? = null,
    @SerialName("track_list")
    val trackList: List<SmartApiTrack>? = null,
    @SerialName("announcer_list")
    val announcerList: List<SmartApiAnnouncer>? = null
)
